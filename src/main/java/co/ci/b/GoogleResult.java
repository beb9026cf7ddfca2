/*
 * Reads the Serializable Keyword from the "keyword" extra and shows its query, then chooses the
 * result images from the boolean extras isYoutube, isOlx and isImages.
 */
package co.ci.b;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.ci.b.b.Keyword;
import co.ci.b.util.ActionBarStyler;

/**
 * The result screen that Simulator opens: the keyword's query and the result of its mode (web,
 * images, YouTube or OLX).
 */
public class GoogleResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_result);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBarStyler.style(getSupportActionBar(), this);

        // The intent must carry extras including "keyword"; without them the lines below throw a
        // NullPointerException.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.resultQuery))
                .setText(((Keyword) extras.getSerializable("keyword")).getQuery());
        ImageView header = (ImageView) findViewById(R.id.resultHeader);
        ImageView logo = (ImageView) findViewById(R.id.resultLogo);
        ImageView result = (ImageView) findViewById(R.id.resultImage);
        boolean youtube = extras.getBoolean("isYoutube");
        // YouTube and OLX share one layout: the header is hidden, a logo is shown, and the youtube
        // flag picks both logo and result, so isYoutube wins if both are set.
        if (youtube || extras.getBoolean("isOlx")) {
            header.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(youtube ? R.drawable.youtube_logo : R.drawable.olx_logo);
            result.setImageResource(youtube ? R.drawable.youtube_result : R.drawable.olx_result);
        } else if (extras.getBoolean("isImages")) {
            header.setImageResource(R.drawable.google_images2);
            result.setImageResource(R.drawable.google_result_images);
        }
    }
}

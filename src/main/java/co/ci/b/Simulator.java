/*
 * Runs a guided typing exercise: it takes a Keyword from the intent extras, turns its query into
 * an ordered list of on-screen keys to press, and ends that list with the search key. Each press
 * goes through keyPressed, which compares it with keyItems at currentIndex. A correct press types
 * the key into searchInput through inputConnection, and the TextWatcher then calls
 * updateTypingProgress. The first wrong press adds a backspace step that must be pressed before
 * typing can go on. After the last character, the search buttons are armed, and openResultActivity
 * starts GoogleResult. Audio tutorial clips play through the shared AudioPlayer and begin from
 * onCreateOptionsMenu, because startTutorial needs playPauseItem.
 */
package co.ci.b;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.Property;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.ci.b.b.Keyword;
import co.ci.b.util.ActionBarStyler;
import co.ci.b.util.AudioPlayer;
import co.ci.b.util.ConfigKey;
import co.ci.b.util.ConfigLoader;
import co.ci.b.util.DatabaseHelper;
import co.ci.b.util.MutableForegroundColorSpan;
import co.ci.b.util.MyEditText;
import co.ci.b.util.RepeatTouchListener;
import co.ci.b.util.SpanGroup;
import co.ci.b.util.TypeWriter;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashSet;

public class Simulator extends AppCompatActivity {

    /**
     * Sound resource ids for this screen, read by position: indices 2, 3, 4, 6, 8, 10, 11 and 12
     * are used, so the array needs at least 13 entries or onCreate throws when it builds the
     * clips.
     */
    private int[] soundIds;
    MyEditText searchInput;
    MenuItem playPauseItem;
    /**
     * Built on searchInput with fullEditor set to true; sendKeyForView delivers synthetic key-down
     * events through it, so typed text lands in searchInput and fires its TextWatcher.
     */
    BaseInputConnection inputConnection;
    /**
     * Spannable copy of the query; animateQuerySpans attaches one color span per character to it.
     */
    Spannable queryText;
    /**
     * The blink currently running on a highlighted key; highlightKey cancels it before it
     * highlights another key, so only one key blinks at a time.
     */
    AlphaAnimation blinkAnimation;
    String queryString;
    float savedAlpha;
    RelativeLayout headerLayout, keyboardLayout, searchLayout, overlayLayout, overlay1Layout, overlay2Layout;
    ObjectAnimator  pointerAnimator0, pointerAnimator1, tickCrossAnimator;
    ImageView tickCrossImage, webImage, imagesImage, mockupImage, searchPointerImage;
    ImageView pointer0Image, pointer1Image;
    ImageButton backSpaceButton, searchNowButton, searchButton;
    Button spaceKey, keyA, keyB, keyC, keyD, keyE, keyF, keyG, keyH, keyI, keyJ, keyK, keyL, keyM, keyN, keyO, keyP, keyQ, keyR, keyS, keyT, keyU, keyV, keyW, keyX, keyY, keyZ, key0, key1, key2, key3, key4, key5, key6, key7, key8, key9;

    TypeWriter typeWriter;

    Context context = this;
    ConfigLoader configLoader;
    Keyword keyword;
    Handler autoTypeHandler, delayHandler = new Handler();
    Runnable autoTypeRunnable, nextKeyRunnable;
    /**
     * Ordered presses the user must make, with item i matching query character i and the search
     * key last. keyPressed can insert a backspace item at currentIndex, which grows the list by
     * one.
     */
    ArrayList<KeyItem> keyItems = new ArrayList<KeyItem>();
    /**
     * Static and taken from AudioPlayer.getInstance(), so every instance shares one player; each
     * playback stops the current clip before it creates a new MediaPlayer, so only one clip plays
     * at a time.
     */
    static AudioPlayer audioPlayer;
    /**
     * Index into keyItems of the next expected press; keyPressed moves it forward only on a
     * correct press.
     */
    int currentIndex = 0;
    int lastIndex = 0;
    TutorialClip introTutorialClip, tutorial1Clip, searchTutorialClip ;
    /**
     * firstKey stays true until the first text change highlights the expected key;
     * wrongKeyPressed, once set by a wrong press, stops the held-backspace repeat from calling
     * keyPressed.
     */
    boolean typing, firstKey = true, wrongKeyPressed;
    /**
     * Milliseconds that scheduleNextKey waits before nextKeyRunnable highlights the expected key
     * again.
     */
    long typingDelay = 5000;
    /**
     * While false, keyPressed ignores every press; onCreate sets it to false.
     */
    boolean inputEnabled;
    /**
     * imagesMode picks the tutorial branch in startTutorial and can be switched on by tapping the
     * images tab; imagesResult keeps the value from the extras and is the one passed to
     * GoogleResult.
     */
    boolean imagesMode = false, imagesResult = false;
    boolean youtubeMode = false;
    boolean olxMode = false;
    boolean pendingFlag = false;
    /**
     * Counts correct presses from 0 to 3; the fourth resets it to 0 and plays an extra clip.
     */
    int correctCount = 0;
    /**
     * Counts wrong presses in a row; any correct press resets it, and reaching 9 while a backspace
     * step is pending plays a different clip and resets it.
     */
    int wrongCount = 0;
    /**
     * True while an inserted backspace item is waiting to be pressed, so later wrong presses do
     * not add another one.
     */
    boolean backspaceInserted = false;
    /**
     * Set when the last query character is typed; after that keyPressed ignores presses, and only
     * the search button listeners act.
     */
    boolean completed = false;
    Bundle extras ;

    private Handler handler = new Handler();


    /**
     * A configuration change relaunches the activity with its own intent and no transition
     * animations. The new instance rebuilds everything from the extras, so typing progress such as
     * currentIndex starts over.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent mIntent =getIntent();
        overridePendingTransition(0,0);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(mIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_simulator);

        // A resource flag can lock the screen to portrait; otherwise the caller may request an
        // orientation through the "orientation" extra.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {

            try
            {
                Intent mIntent = getIntent();
                Bundle mbundle = mIntent.getExtras();
                // Any other value leaves the orientation unchanged. Missing extras throw here, and
                // the catch absorbs it.
                int orientation = mbundle.getInt("orientation");
                Log.e("orientation","orientation: "+orientation);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }


        //Setting Custom toolbar as Actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            //Styling Custom toolbar
            ActionBarStyler.style(ab, this);
        }
        // Sound ids must be loaded before the TutorialClip objects below index into soundIds.
        configLoader = new ConfigLoader();
        soundIds = configLoader.getSounds().get(ConfigKey.GOOGLE_SIMULATOR);

        audioPlayer = AudioPlayer.getInstance();


        //Finding Keyboard buttons
        keyA = (Button) findViewById(R.id.keyA);
        keyB = (Button) findViewById(R.id.keyB);
        keyC = (Button) findViewById(R.id.keyC);
        keyD = (Button) findViewById(R.id.keyD);

        keyE = (Button) findViewById(R.id.keyE);
        keyF = (Button) findViewById(R.id.keyF);
        keyG = (Button) findViewById(R.id.keyG);
        keyH= (Button) findViewById(R.id.keyH);
        keyI = (Button) findViewById(R.id.keyI);
        keyJ = (Button) findViewById(R.id.keyJ);
        keyK = (Button) findViewById(R.id.keyK);
        keyL= (Button) findViewById(R.id.keyL);
        keyM = (Button) findViewById(R.id.keyM);
        keyN = (Button) findViewById(R.id.keyN);
        keyO = (Button) findViewById(R.id.keyO);
        keyP = (Button) findViewById(R.id.keyP);
        keyQ = (Button) findViewById(R.id.keyQ);
        keyR = (Button) findViewById(R.id.keyR);
        keyS = (Button) findViewById(R.id.keyS);
        keyT = (Button) findViewById(R.id.keyT);
        keyU = (Button) findViewById(R.id.keyU);
        keyV = (Button) findViewById(R.id.keyV);
        keyW = (Button) findViewById(R.id.keyW);
        keyX = (Button) findViewById(R.id.keyX);
        keyY = (Button) findViewById(R.id.keyY);
        keyZ = (Button) findViewById(R.id.keyZ);

        key1 = (Button) findViewById(R.id.key1);
        key2 = (Button) findViewById(R.id.key2);
        key3 = (Button) findViewById(R.id.key3);
        key4 = (Button) findViewById(R.id.key4);
        key5 = (Button) findViewById(R.id.key5);
        key6 = (Button) findViewById(R.id.key6);
        key7 = (Button) findViewById(R.id.key7);
        key8 = (Button) findViewById(R.id.key8);
        key9 = (Button) findViewById(R.id.key9);
        key0 = (Button) findViewById(R.id.key0);

        // TypeWriter shows the query above the keyboard; keyPressed and animateQuerySpans set
        // styled text on it.
        typeWriter = (TypeWriter) findViewById(R.id.tvQuery);

        tickCrossImage = (ImageView) findViewById(R.id.imTickCross);
        backSpaceButton = (ImageButton) findViewById(R.id.backSpace);
        searchButton = (ImageButton) findViewById(R.id.search);

        searchInput = (MyEditText) findViewById(R.id.etGoogleSearch);
        spaceKey = (Button) findViewById(R.id.keySpace);

        headerLayout = (RelativeLayout) findViewById(R.id.header);
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard);
        // The on-screen keyboard starts hidden; startTutorial and the searchInput click handler
        // act differently depending on whether it is visible.
        keyboardLayout.setVisibility(View.INVISIBLE);

        pointer0Image = (ImageView) findViewById(R.id.pointer0);
        pointer1Image = (ImageView) findViewById(R.id.pointer1);
        searchPointerImage = (ImageView) findViewById(R.id.pointerSearch);
        webImage = (ImageView) findViewById(R.id.imageView_web);
        imagesImage = (ImageView) findViewById(R.id.imageView_images);
        mockupImage = (ImageView) findViewById(R.id.googleMockup);
        overlayLayout = (RelativeLayout) findViewById(R.id.overlay);

        overlay1Layout = (RelativeLayout) findViewById(R.id.overlay1);
        overlay2Layout = (RelativeLayout) findViewById(R.id.overlay2);


        searchLayout= (RelativeLayout) findViewById(R.id.Search);
        overlay1Layout.setVisibility(View.GONE);
        overlay2Layout.setVisibility(View.GONE);

        // Fades the tick or cross image from opaque to clear over 2000 ms; showResultFeedback
        // restarts it for each press.
        tickCrossAnimator = ObjectAnimator.ofFloat(tickCrossImage, View.ALPHA, 1f, 0);
        tickCrossAnimator.setDuration(2000);

        // The starting alpha of 0.2 matches the threshold in updateTypingProgress, so the mockup
        // only brightens as typing progresses.
        mockupImage.setAlpha(0.2f); //for solid mockup image use setAlpha(1);

        searchNowButton = (ImageButton) findViewById(R.id.search_now);

        extras = getIntent().getExtras();

        if (extras != null)
        {
            imagesMode = extras.getBoolean("isImages");
            // Copied once here, so a later tap on the images tab changes imagesMode but not what
            // is sent to GoogleResult.
            imagesResult = imagesMode;

            imagesImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagesMode = true;
                    selectImagesTab();
                }
            });


           // The query drives everything below: the spannable text, the expected key list and the
           // progress fraction.
           keyword = (Keyword) extras.getSerializable("keyword");
            Log.e("simulator",keyword.getQuery()+" ");

            queryString = keyword.getQuery();
            Log.e("queryString",queryString+"   .");

            queryText = new SpannableString(queryString);

            // For query "ab" this yields keyA "a", keyB "b" and the search key "[search]", three
            // items in all.
            keyItems = buildKeyItems(queryString);
            Log.e("replica",keyItems.size()+"   .");

            youtubeMode = extras.getBoolean("isYoutube");
            olxMode = extras.getBoolean("isOlx");

            // YouTube takes precedence when both flags are set; either one hides the header and
            // swaps the mockup logo, and openResultActivity repeats the same swap.
            if (youtubeMode) {
                headerLayout.setVisibility(View.INVISIBLE);
                mockupImage.setImageResource(R.drawable.youtube_logo);

            } else if (olxMode) {

                headerLayout.setVisibility(View.INVISIBLE);
                mockupImage.setImageResource(R.drawable.olx_logo);

            }


        } else {

            // With no extras, the database is created, opened and closed, and the activity
            // finishes. finish() does not end onCreate, so the rest of it still runs with keyword
            // and queryString null and keyItems empty.
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.createDatabase();
            dbHelper.openDatabase();
            dbHelper.closeDatabase();
            finish();

        }

        wrongKeyPressed = false;
        inputEnabled = false;

        inputConnection = new BaseInputConnection(searchInput, true);

        // Any time the field gains focus, the current clip is paused and the tutorial continues
        // after a short delay.
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pauseAudioThenContinue();
                }
            }

        });


        searchInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        // Returning false from onCreateActionMode stops the text-selection action mode from
        // starting, so no copy or paste menu appears on the field.
        searchInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // The system keyboard is hidden at start so the on-screen keyboardLayout is the input; the
        // click handler below shows the system keyboard only while neither custom layout is
        // visible.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.requestFocus();
                if ((keyboardLayout.getVisibility() != View.VISIBLE) && (searchLayout.getVisibility() != View.VISIBLE)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchInput, 0);
                    return;
                }

                // Tapping the field while the search layout is shown moves the tutorial on;
                // startTutorial picks its branch from imagesMode and keyboard visibility.
                if ((searchLayout.getVisibility() == View.VISIBLE) )
                {
                    try {
                        startTutorial();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of searchInput, including the synthetic keys sent by sendKeyForView,
                // updates the highlight and the mockup alpha.
                updateTypingProgress();
            }

        });

        // While backspace is held, each repeat routes through keyPressed as a backspace press, but
        // only as long as wrongKeyPressed is false.
        backSpaceButton.setOnTouchListener(new RepeatTouchListener(new RepeatAction() {
            @Override
            public void onRepeat() {

                if (!wrongKeyPressed) {
                    keyPressed(findViewById(R.id.backSpace));
                }
            }
        }));

        // The runnable reads currentIndex when it runs, not when it is posted. keyPressed
        // increments the index after scheduling, so by then currentIndex is the expected item.
        nextKeyRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    highlightKey(keyItems.get(currentIndex).getView());
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
        };

        // getInstance is called again here; both calls assign the same static field.
        audioPlayer = AudioPlayer.getInstance();

        // Each clip pairs a tutorial stage with a sound id; startTutorial and startPlayback play
        // these clips.
        introTutorialClip = new TutorialClip(0, TutorialStage.INTRO, soundIds[11]);
        tutorial1Clip = new TutorialClip(1, TutorialStage.TUTORIAL_1, soundIds[12]);
        searchTutorialClip = new TutorialClip(2, TutorialStage.SEARCH, soundIds[3]);

        // Pointer Animator
        pointerAnimator0 = ObjectAnimator.ofFloat(pointer0Image, "translationY", 0f, 20f);
        pointerAnimator0.setDuration(200);
        pointerAnimator0.setRepeatCount(ObjectAnimator.INFINITE);
        pointerAnimator0.setRepeatMode(ObjectAnimator.REVERSE);

        pointerAnimator1 = ObjectAnimator.ofFloat(pointer1Image, "translationY", 0f, 20f);
        pointerAnimator1.setDuration(200);
        pointerAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        pointerAnimator1.setRepeatMode(ObjectAnimator.REVERSE);

    }

    /**
     * Builds the expected-press list. Each character is lower-cased only for matching, so 'A' and
     * 'a' both map to keyA, but the item label keeps the original case. A space maps to spaceKey
     * with the label "[space]". Items are inserted at index i, so item i stays paired with
     * character i.
     */
    private ArrayList<KeyItem> buildKeyItems(String s) {

        ArrayList<KeyItem> keyItems = new ArrayList<KeyItem>();

        for (int i = 0; i < s.length(); i++) {
            char characterKey = s.charAt(i);

            if (Character.toString(characterKey).toLowerCase().equals("a"))
                keyItems.add(i, new KeyItem(this, keyA, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("b"))
                keyItems.add(i, new KeyItem(this, keyB, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("c"))
                keyItems.add(i, new KeyItem(this, keyC, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("d"))
                keyItems.add(i, new KeyItem(this, keyD, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("e"))
                keyItems.add(i, new KeyItem(this, keyE, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("f"))
                keyItems.add(i, new KeyItem(this, keyF, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("g"))
                keyItems.add(i, new KeyItem(this, keyG, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("h"))
                keyItems.add(i, new KeyItem(this, keyH, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("i"))
                keyItems.add(i, new KeyItem(this, keyI, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("j"))
                keyItems.add(i, new KeyItem(this, keyJ, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("k"))
                keyItems.add(i, new KeyItem(this, keyK, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("l"))
                keyItems.add(i, new KeyItem(this, keyL, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("m"))
                keyItems.add(i, new KeyItem(this, keyM, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("n"))
                keyItems.add(i, new KeyItem(this, keyN, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("o"))
                keyItems.add(i, new KeyItem(this, keyO, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("p"))
                keyItems.add(i, new KeyItem(this, keyP, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("q"))
                keyItems.add(i, new KeyItem(this, keyQ, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("r"))
                keyItems.add(i, new KeyItem(this, keyR, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("s"))
                keyItems.add(i, new KeyItem(this, keyS, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("t"))
                keyItems.add(i, new KeyItem(this, keyT, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("u"))
                keyItems.add(i, new KeyItem(this, keyU, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("v"))
                keyItems.add(i, new KeyItem(this, keyV, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("w"))
                keyItems.add(i, new KeyItem(this, keyW, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("x"))
                keyItems.add(i, new KeyItem(this, keyX, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("y"))
                keyItems.add(i, new KeyItem(this, keyY, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("z"))
                keyItems.add(i, new KeyItem(this, keyZ, Character.toString(characterKey)));


            if (Character.toString(characterKey).toLowerCase().equals("1"))
                keyItems.add(i, new KeyItem(this, key1, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("2"))
                keyItems.add(i, new KeyItem(this, key2, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("3"))
                keyItems.add(i, new KeyItem(this, key3, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("4"))
                keyItems.add(i, new KeyItem(this, key4, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("5"))
                keyItems.add(i, new KeyItem(this, key5, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("6"))
                keyItems.add(i, new KeyItem(this, key6, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("7"))
                keyItems.add(i, new KeyItem(this, key7, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("8"))
                keyItems.add(i, new KeyItem(this, key8, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("9"))
                keyItems.add(i, new KeyItem(this, key9, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals("0"))
                keyItems.add(i, new KeyItem(this, key0, Character.toString(characterKey)));

            if (Character.toString(characterKey).toLowerCase().equals(" "))
                keyItems.add(i, new KeyItem(this, spaceKey, "[space]"));
        }

        // The search key always comes last, at index s.length(); keyPressed treats reaching the
        // item just before it as the end of typing.
        keyItems.add(s.length(), new KeyItem(this, searchButton, "[search]"));

        return keyItems;

    }

    /**
     * Enlarges one character by 1.5 times: the one at the current input length plus i. With 2
     * characters typed and i of 1, the span covers index 3 to 4. If that runs past the query
     * length, setSpan throws, and the caller's catch absorbs it.
     */
    private void showCharSpan(SpannableString queryText, int i) {
        int endingIndex = searchInput.getText().toString().length();
        queryText.setSpan(new RelativeSizeSpan(1.5f), endingIndex + i, endingIndex + i + 1, 0);
        typeWriter.setText(queryText);

    }


    /**
     * Clears the previous highlight by cancelling its blink and resetting every key in keyItems to
     * the normal key drawable. It then makes btn fully opaque and starts a green 500 ms linear
     * blink that repeats forever. On the first call blinkAnimation is null, so the reset loop is
     * skipped.
     */
    private void highlightKey(View btn) {
        if (blinkAnimation != null) {
            blinkAnimation.cancel();

            for (int i = 0; i < keyItems.size(); i++) {
                View preKey = keyItems.get(i).getView();
                preKey.invalidate();
                preKey.setBackgroundResource(R.drawable.charkey);
            }
        }
        savedAlpha = btn.getAlpha();
        btn.setAlpha(1);

        blinkAnimation = new AlphaAnimation(1.0f, 0f);

        // The search key gets no green or blink. Every other key also clears the search-now
        // listener, so that button does nothing until keyPressed sets it again after the last
        // character.
        if (btn.getId() != R.id.search) {
            btn.setBackgroundColor(Color.parseColor("#99d759"));
            searchNowButton.setOnClickListener(null);
            blinkAnimation.setDuration(500);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            blinkAnimation.setRepeatCount(Animation.INFINITE);
            btn.startAnimation(blinkAnimation);
        }
    }


    /**
     * Shows a check for a correct press or a cross for a wrong one, cancelling any fade still
     * running so the image starts opaque again for its 2-second fade.
     */
    private void showResultFeedback(View tickCross, boolean resultType) {

        tickCrossAnimator.cancel();
        if (resultType) {
            tickCrossImage.setImageResource(R.drawable.check);
        } else {
            tickCrossImage.setImageResource(R.drawable.cross);
        }

        tickCross.setVisibility(View.VISIBLE);
        tickCrossAnimator.start();

        tickCrossAnimator.addListener(new CheckAnimatorListener(this, tickCross));
    }

    /**
     * Only swaps the tab and mockup images; the caller sets imagesMode.
     */
    private void selectImagesTab() {
        webImage.setImageResource(R.drawable.google_web1);
        imagesImage.setImageResource(R.drawable.google_images2);
        mockupImage.setImageResource(R.drawable.google_mockup_images);
    }

    /**
     * Posts the reminder highlight after typingDelay, except when the item after currentIndex is
     * the final search item. For "ab" (3 items) at currentIndex 0, 1 differs from 2, so it posts;
     * at currentIndex 1, 2 equals 2, so it does not.
     */
    private void scheduleNextKey() {
        try {
            if (currentIndex + 1 != keyItems.size() - 1) {
                delayHandler.postDelayed(nextKeyRunnable, typingDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Translates a button id into one key-down event for searchInput; no key-up is sent. Backspace
     * sends DEL and deletes a character, while the search id opens the result screen instead of
     * sending a key. Ids with no case are ignored.
     */
    private void sendKeyForView(View btn) {
        switch (btn.getId()) {

            case R.id.keyA:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
                break;

            case R.id.keyB:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
                break;

            case R.id.keyC:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
                break;

            case R.id.keyD:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D));
                break;


            case R.id.keyE:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
                break;

            case R.id.keyF:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F));
                break;

            case R.id.keyG:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_G));
                break;

            case R.id.keyH:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H));
                break;


            case R.id.keyI:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_I));
                break;

            case R.id.keyJ:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_J));
                break;

            case R.id.keyK:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K));
                break;

            case R.id.keyL:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_L));
                break;


            case R.id.keyM:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_M));
                break;

            case R.id.keyN:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
                break;

            case R.id.keyO:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_O));
                break;

            case R.id.keyP:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P));
                break;

            case R.id.keyQ:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Q));
                break;

            case R.id.keyR:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_R));
                break;


            case R.id.keyS:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_S));
                break;

            case R.id.keyT:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T));
                break;

            case R.id.keyU:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_U));
                break;

            case R.id.keyV:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_V));
                break;


            case R.id.keyW:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W));
                break;

            case R.id.keyX:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
                break;

            case R.id.keyY:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Y));
                break;

            case R.id.keyZ:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_Z));
                break;


            case R.id.key1:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
                break;

            case R.id.key2:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2));
                break;

            case R.id.key3:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
                break;

            case R.id.key4:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4));
                break;

            case R.id.key5:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
                break;

            case R.id.key6:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6));
                break;

            case R.id.key7:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
                break;

            case R.id.key8:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
                break;

            case R.id.key9:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
                break;

            case R.id.key0:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
                break;


            case R.id.backSpace:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                break;

            case R.id.keySpace:
                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE));
                break;

            case R.id.search:
                openResultActivity();
                break;
        }
    }

    // Stops the current clip, shows the play icon and continues after a short delay
    void pauseAudioThenContinue() {
        audioPlayer.stop();
        playPauseItem.setIcon(R.drawable.play);
        // The continue step runs on a fresh Handler 500 ms later, with this activity passed to
        // ContinueTutorialRunnable.
        new Handler().postDelayed(new ContinueTutorialRunnable(this), 500);
    }

    /**
     * Hides the overlay, brings the query text to the front and plays the search tutorial clip;
     * PlaybackCompletionListener receives the end of the clip. startTutorial calls this once the
     * on-screen keyboard is visible.
     */
    final void startPlayback() {
        overlayLayout.setVisibility(View.GONE);
        typeWriter.bringToFront();

        audioPlayer.stop();
        audioPlayer.mediaPlayer = null;
        audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), searchTutorialClip.getSoundResId());
        audioPlayer.mediaPlayer.start();
        audioPlayer.state = 1;

        audioPlayer.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        // set playpause icon to "pause"
        playPauseItem.setIcon(R.drawable.pause);
    }

    // Highlights the first expected key, afterwards fades in the mockup image with the typing progress
    void updateTypingProgress() {
        // Progress uses integer division before the float step: with currentIndex 3 and a
        // 10-character query, 300/10 is 30, giving an alpha of 0.30. With currentIndex 1, 100/10
        // is 10, giving 0.10, which is under 0.2, so the alpha stays where it was. An empty query
        // divides by zero, and the catch absorbs the ArithmeticException.
        if (currentIndex < keyItems.size()) {
            typing = true;
            if (firstKey) {
                highlightKey(keyItems.get(currentIndex).getView());
                firstKey = false;
            } else {
                try {
                    if (queryString != null) {
                        int length = queryString.length();
                        float progress = currentIndex * 100 / length / 100.0f;
                        if (!(progress < 0.2f)) {
                            mockupImage.setAlpha(progress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            typing = false;
        }
    }

    /**
     * Records completion in both analytics services and re-applies the YouTube or OLX visuals. It
     * then starts GoogleResult with the keyword and the three mode flags. finish() removes this
     * screen from the back stack.
     */
    final void openResultActivity() {

        FlurryAgent.logEvent("Keyword Completed");
        Answers.getInstance().logCustom(new CustomEvent("Simulator")
                .putCustomAttribute("Keyword Complete", "true"));

        if (extras.getBoolean("isYoutube")) {
            headerLayout.setVisibility(View.INVISIBLE);
            mockupImage.setImageResource(R.drawable.youtube_logo);
        } else if (extras.getBoolean("isOlx")) {
            headerLayout.setVisibility(View.INVISIBLE);
            mockupImage.setImageResource(R.drawable.olx_logo);

        }

        Log.e("isImages", imagesResult+" .");

        startActivity(
                new Intent(Simulator.this, GoogleResult.class)
                        .putExtra("keyword", keyword)
                        .putExtra("isImages", imagesResult)
                        .putExtra("isYoutube", youtubeMode)
                        .putExtra("isOlx", olxMode));
        finish();

    }

    // Colors every character of the query and animates the alpha of the span group
    void animateQuerySpans() {
        // Gives each query character its own orange span and gathers all of them in one SpanGroup,
        // so a single animator can change their alpha together.
        int lastCharIndex = queryString.length() - 1;
        HashSet<MutableForegroundColorSpan> spans = new HashSet<>();
        SpanGroup spanGroup = new SpanGroup();
        for (int i = 0; i <= lastCharIndex; i++) {
            MutableForegroundColorSpan span = new MutableForegroundColorSpan(Color.parseColor("#fe7900"));
            spans.add(span);
            spanGroup.addSpan(span);
            queryText.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Animates the group's alpha from 0 to 1 through typeWriterGroupAlphaProperty;
        // QuerySpanUpdateListener and QuerySpanAnimatorListener receive this activity to respond
        // to the frames and the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(spanGroup, typeWriterGroupAlphaProperty, new float[]{0.0f, 1.0f});
        animator.addUpdateListener(new QuerySpanUpdateListener(this));
        animator.setInterpolator(new LinearInterpolator());
        // The duration grows with the query, 100 ms per character: a 12-character query takes 1200
        // ms, and an empty one takes 0.
        animator.setDuration(queryString.length() * 100);
        animator.start();
        animator.addListener(new QuerySpanAnimatorListener(this));
    }

    /**
     * Called when the intro clip ends; it stops playback and shows the play icon, but only if the
     * options menu has been created.
     */
    void onIntroClipFinished() {
        if (playPauseItem != null) {
            audioPlayer.stop();
            playPauseItem.setIcon(R.drawable.play);
        }
    }

    /**
     * Same steps as onIntroClipFinished, for the end of the first tutorial clip.
     */
    void onTutorial1ClipFinished() {
        if (playPauseItem != null) {
            audioPlayer.stop();
            playPauseItem.setIcon(R.drawable.play);
        }
    }

    /**
     * Same steps again, for the end of the search tutorial clip.
     */
    void onSearchClipFinished() {
        if (playPauseItem != null) {
            audioPlayer.stop();
            playPauseItem.setIcon(R.drawable.play);
        }
    }

    /**
     * Static property through which ObjectAnimator sets a SpanGroup's alpha in animateQuerySpans.
     */
    static final Property<SpanGroup, Float> typeWriterGroupAlphaProperty = new TypeWriterAlphaProperty(Float.class, "TYPE_WRITER_GROUP_ALPHA_PROPERTY");


    private static final Property<ColorSpanTarget, Float> animatedColorSpanFloatProperty = new AnimatedColorSpanProperty(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY");

    /**
     * Handles one on-screen key press. Nothing happens after completion or while input is
     * disabled. A press is correct only if btn is the very view stored at keyItems[currentIndex].
     * A correct press types the key, plays feedback and moves currentIndex on. A wrong press plays
     * feedback, and on the first miss inserts a backspace step. The button's background is reset
     * at the end either way.
     */
    public void keyPressed(View btn)   // When ever a Key is Pressed
    {
        if (this.completed) {
        } else if (this.inputEnabled) {
            btn.clearAnimation();
            btn.playSoundEffect(SoundEffectConstants.CLICK);

            boolean bIsBtnExpected = false;
            if (btn == keyItems.get(currentIndex).getView()) {
                bIsBtnExpected = true;
            }
            if (!bIsBtnExpected) {
                this.wrongKeyPressed = true;
                showResultFeedback(this.tickCrossImage, false);
                wrongCount++;

                // A backspace step is already pending, or the wrong press was backspace itself. No
                // key is sent here, so a stray backspace deletes nothing and the field still holds
                // one wrong character at most.
                if (backspaceInserted || btn.getId() == R.id.backSpace) {

                    scheduleNextKey();
                    Log.d("isWrong2",keyItems.get(currentIndex).getLabel());

                    // The ninth miss in a row plays a different clip and resets the counter. The
                    // first miss, which took the insert branch, counts as one, so the eighth
                    // further miss hits 9.
                    if (wrongCount == 9) {
                        audioPlayer.stop();
                        audioPlayer.mediaPlayer = null;
                        audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), soundIds[8]);
                        audioPlayer.mediaPlayer.start();
                        audioPlayer.state = 1;
                        wrongCount = 0;
                    } else {
                        audioPlayer.stop();
                        audioPlayer.mediaPlayer = null;
                        audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), soundIds[6]);
                        audioPlayer.mediaPlayer.start();
                        audioPlayer.state = 1;
                    }

                } else {
                    // Inserts a backspace item at currentIndex so it becomes the expected press.
                    // The wrong character is still typed into the field, and pressing backspace
                    // removes it before typing resumes at the original character. For "ab", a
                    // wrong first key makes the list backspace, a, b, search.
                    this.keyItems.add(this.currentIndex, new KeyItem(this, findViewById(R.id.backSpace), "[backspace]"));
                    sendKeyForView(btn);
                    highlightKey(findViewById(R.id.backSpace));
                    // Cancels the pending reminder so it does not move the highlight away from the
                    // backspace key.
                    this.delayHandler.removeCallbacks(this.nextKeyRunnable);
                    audioPlayer.stop();
                    audioPlayer.mediaPlayer = null;
                    audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), soundIds[10]);
                    audioPlayer.mediaPlayer.start();
                    audioPlayer.state = 1;
                    this.backspaceInserted = true;
                }
            } else {

                showResultFeedback(this.tickCrossImage, true);
                audioPlayer.stop();
                audioPlayer.mediaPlayer = null;
                audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), R.raw.tick);
                audioPlayer.mediaPlayer.start();
                audioPlayer.state = 1;
                sendKeyForView(btn);
                this.correctCount++;
                // Every fourth correct press replaces the tick sound, which was just started, with
                // another clip.
                if (this.correctCount == 4) {
                    this.correctCount = 0;
                    audioPlayer.stop();
                    audioPlayer.mediaPlayer = null;
                    audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), this.soundIds[2]);
                    audioPlayer.mediaPlayer.start();
                    audioPlayer.state = 1;
                }
                this.wrongCount = 0;
                // True when the item just pressed comes right before the final search item. For
                // "ab", pressing b at currentIndex 1 gives 2, which equals size 3 minus 1. The
                // search pointer is then shown and animated, further key presses are locked out,
                // and both search buttons get their listeners.
                if (this.currentIndex + 1 == this.keyItems.size() - 1) {
                    audioPlayer.stop();
                    audioPlayer.mediaPlayer = null;
                    audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), this.soundIds[4]);
                    audioPlayer.mediaPlayer.start();
                    audioPlayer.state = 1;
                    this.searchPointerImage.setVisibility(View.VISIBLE);
                    this.overlayLayout.bringToFront();
                    this.searchPointerImage.bringToFront();
                    this.overlayLayout.setVisibility(View.VISIBLE);
                    this.searchLayout.bringToFront();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(this.searchPointerImage, "translationY", new float[]{0.0f, 20.0f});
                    animator.setDuration(200);
                    animator.setRepeatCount(ObjectAnimator.INFINITE);
                    animator.setRepeatMode(ObjectAnimator.REVERSE);
                    animator.start();
                    this.completed = true;
                    this.searchNowButton.setOnClickListener(new SearchNowClickListener(this));
                    this.searchButton.setOnClickListener(new SearchButtonClickListener(this));
                } else if (this.keyItems.get(this.currentIndex + 1).getView().getId() == R.id.keySpace) {
                    Log.e("keySpace", "keySpace " + this.currentIndex);
                    highlightKey(findViewById(R.id.keySpace));
                }
                // Runs before currentIndex is incremented below, so the check in scheduleNextKey
                // uses the index of the key just pressed.
                scheduleNextKey();
                this.backspaceInserted = false;

                // Looks at the item just pressed, since currentIndex has not moved yet; a
                // backspace press skips the green update because it removes a character.
                if (keyItems.get(currentIndex).getView().getId() != R.id.backSpace) {
                    int endingIndex = this.searchInput.getText().toString().length();
                    try {
                        SpannableString spannable = new SpannableString(queryString);
                        // Colors the first input-length-plus-one characters green, then enlarges
                        // the character one further along. With 2 characters in the field, indices
                        // 0 to 2 turn green and index 3 is enlarged. Ranges past the query length
                        // throw, and the catch leaves the previous text shown.
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2fed69")), 0, endingIndex + 1, 0); //select the rangeof text you want to apply the span to.
                        typeWriter.setText(spannable);
                        showCharSpan(spannable, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                currentIndex++;
            }
            // Takes away the green highlight from whichever button was pressed, right or wrong.
            btn.setBackgroundResource(R.drawable.charkey);
        }
    }

    @Override
    public void onBackPressed() {

        // Leaving by back counts as an incomplete keyword in both analytics services, and audio
        // stops before the default back handling.
        FlurryAgent.logEvent("Keyword Not Completed");
        Answers.getInstance().logCustom(new CustomEvent("Simulator")
                .putCustomAttribute("Keyword Complete", "false"));
        audioPlayer.stop();
        try {
            autoTypeHandler.removeCallbacks(autoTypeRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // get menu item
        playPauseItem=menu.findItem(R.id.action_playpause);
        // The tutorial starts here, not in onCreate, because startTutorial sets the icon on
        // playPauseItem, which exists only once the menu is inflated.
        startTutorial();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            // The play/pause item always restarts the tutorial step that fits the current screen
            // state; it does not pause a clip that is playing.
            case R.id.action_playpause:
                startTutorial();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    /**
     * Chooses the tutorial step from the current state. In images mode it points at the images tab
     * and plays the intro clip. Otherwise, while the on-screen keyboard is hidden, it points at
     * the search field and plays the first tutorial clip. Once the keyboard is visible, it hands
     * over to startPlayback.
     */
    public final void startTutorial() {

        if (imagesMode) {
            // The pointer is lined up with the images tab by using the tab's x position as its
            // left margin; this reads the tab's laid-out position.
            float imagesImageX = imagesImage.getX();
            RelativeLayout.LayoutParams param0Params = (RelativeLayout.LayoutParams) pointer0Image.getLayoutParams();
            param0Params.setMargins((int) imagesImageX, 0, 0, 0);
            pointer0Image.setLayoutParams(param0Params);

            pointer0Image.setVisibility(View.VISIBLE);
            overlayLayout.bringToFront();
            pointer0Image.bringToFront();
            overlayLayout.setVisibility(View.VISIBLE);
            overlay1Layout.setVisibility(View.VISIBLE) ;
            overlay2Layout.setVisibility(View.VISIBLE);
            headerLayout.bringToFront();

            pointerAnimator0.start();
            audioPlayer.stop();
            audioPlayer.mediaPlayer = null;
            audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), introTutorialClip.getSoundResId());
            audioPlayer.mediaPlayer.start();
            audioPlayer.state = 1;

            // IntroCompletionListener receives the end of the clip; the icon below shows pause
            // while it plays.
            audioPlayer.mediaPlayer.setOnCompletionListener(new IntroCompletionListener(this));

            // set playpause icon to "pause"
            playPauseItem.setIcon(R.drawable.pause);

        } else {

            if (keyboardLayout.getVisibility() != View.VISIBLE) {
                pointer1Image.setVisibility(View.VISIBLE);
                overlayLayout.bringToFront();
                pointer1Image.bringToFront();
                overlayLayout.setVisibility(View.VISIBLE);
                searchLayout.bringToFront();

                pointerAnimator1.start();
                Log.e("mTutorial1", "mTutorial1");

                audioPlayer.stop();
                audioPlayer.mediaPlayer = null;
                audioPlayer.mediaPlayer = MediaPlayer.create(getBaseContext(), tutorial1Clip.getSoundResId());
                audioPlayer.mediaPlayer.start();
                audioPlayer.state = 1;

                // Tutorial1CompletionListener receives the end of this clip.
                audioPlayer.mediaPlayer.setOnCompletionListener(new Tutorial1CompletionListener(this));

                // set playpause icon to "pause"
                playPauseItem.setIcon(R.drawable.pause);

            } else if (keyboardLayout.getVisibility() == View.VISIBLE) {
                startPlayback();
            }
        }
    }

    @Override
    protected void onStart() {
        // The Flurry session follows the activity's visible lifetime, from onStart to onStop.
        FlurryAgent.onStartSession(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onPause() {
        try {
            // Removes the pending reminder so no key gets highlighted while the screen is paused;
            // the audio is stopped as well.
            this.delayHandler.removeCallbacks(this.nextKeyRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioPlayer.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Serializable so it can travel in an Intent extra; the query is fixed when the object is made.
 */
package co.ci.b.b;

import java.io.Serializable;

/**
 * A query to practise in the simulator, handed in the "keyword" extra.
 */
public class Keyword implements Serializable {

    private final String query;

    public Keyword(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

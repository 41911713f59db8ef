/*
 * Carries the inputs of one page-opening request: the context to start from, the intent whose
 * extras go to the page, and a url and router path. The Builder collects them through chained
 * setters, and build copies them into final fields. A value that was never set stays null, so
 * every getter's caller has to handle null.
 */
package app.render;

import android.content.Context;
import android.content.Intent;

/**
 * A request to open a page: the context to start from, the intent whose extras the page reads,
 * and where given the page's url and router path.
 */
public final class RetryRequest {
    private final Context context;
    private final Intent intent;
    private final String url;
    private final String routerPath;

    private RetryRequest(Builder builder) {
        this.context = builder.context;
        this.intent = builder.intent;
        this.url = builder.url;
        this.routerPath = builder.routerPath;
    }

    public Context getContext() {
        return context;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getUrl() {
        return url;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public static final class Builder {
        private Context context;
        private Intent intent;
        private String url;
        private String routerPath;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setRouterPath(String routerPath) {
            this.routerPath = routerPath;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values. One builder can
         * therefore make several requests, and later setter calls leave requests already built
         * unchanged.
         */
        public RetryRequest build() {
            return new RetryRequest(this);
        }
    }
}

/*
 * Stand-in for the app's React Native layer, which can't run here. The routes that no native
 * page serves come to this screen; it shows the route and the extras it was given, nothing more.
 */
package com.galnoto.landmarkshops.reactnative;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TreeSet;

public class ReactNativeActivity extends AppCompatActivity {

    public static final String EXTRA_ROUTE = "route";

    public static Intent newIntent(Context context, String route, Bundle extras) {
        Intent intent = new Intent(context, ReactNativeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent.putExtra(EXTRA_ROUTE, route);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("React Native route: ")
                .append(getIntent().getStringExtra(EXTRA_ROUTE));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                if (!EXTRA_ROUTE.equals(key)) {
                    text.append('\n').append(key).append(" = ").append(extras.get(key));
                }
            }
        }
        TextView view = new TextView(this);
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        setContentView(view);
    }
}

/*
 * Shows a horizontal strip of suggested goods inside a host activity or view, and hides the
 * strip's root layout when nothing can be shown. Either constructor looks up the recycler and root
 * views, then setupRecyclerView creates the GuessAdapter, lays out a single sideways row and
 * starts loadGuessLikes at once. Each successful response replaces the adapter's contents. An
 * empty list, a status other than "1" or a network error sets the root to GONE. show reloads and
 * makes the root visible, so a later empty or failed load hides it again.
 */
package com.solmera.selviza.main.guesslike;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solmera.selviza.main.R;

import io.swagger.client.model.Model2007;

public class GuessLikeView {
    private Context context;
    private Activity activity;
    private View view;
    private EasyRecyclerView recyclerView;
    private LinearLayout rootView;
    private GuessAdapter adapter;

    /**
     * Here both context and activity point at the same activity, and view stays null.
     */
    public GuessLikeView(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.recyclerView = activity.findViewById(R.id.guess_like_view_easyRecyclerView);
        this.rootView = activity.findViewById(R.id.guess_like_view_rootView);
        this.setupRecyclerView();
    }

    public GuessLikeView(View view) {
        this.view = view;
        this.context = view.getContext();
        this.recyclerView = view.findViewById(R.id.guess_like_view_easyRecyclerView);
        this.recyclerView.setHorizontalScrollBarEnabled(false);
        this.rootView = view.findViewById(R.id.guess_like_view_rootView);
        this.setupRecyclerView();
    }

    /**
     * Does nothing when the recycler id is not found in the host: adapter stays null and no
     * request is started.
     */
    private void setupRecyclerView() {
        if (recyclerView != null) {
            adapter = new GuessAdapter(context);
            // A grid with a span count of 1, turned horizontal, gives one row that scrolls
            // sideways with one cell per shop.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapterWithProgress(adapter);
            loadGuessLikes();
        }
    }

    public void loadGuessLikes() {
        // This only queues the request; the views change later, inside the Volley listener or
        // error listener.
        DefaultApiUtil.getApi().getGoodsList("", "1", "1", "10","", "0",new Response.Listener<Model2007>() {
            @Override
            public void onResponse(Model2007 response) {
                LogUtils.log("猜你喜欢----------》"+ response.toString());
                if (response.getStatus().equals("1")) {
                    if (response.getData().isEmpty()) {
                        rootView.setVisibility(View.GONE);
                    } else {
                        // Clearing before adding means repeated loads replace the list rather than
                        // append to it.
                        adapter.clear();
                        adapter.addAll(response.getData());
                    }
                } else {
                    rootView.setVisibility(View.GONE);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                rootView.setVisibility(View.GONE);
            }
        });
    }

    public void hide(){

        rootView.setVisibility(View.GONE);
    }
    /**
     * The root becomes visible right away, before the request answers, and the response may hide
     * it again.
     */
    public void show(){
        loadGuessLikes();
        rootView.setVisibility(View.VISIBLE);
    }
}

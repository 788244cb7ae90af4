/*
 * Loads the whole message list from getMessageList and shows it through a MessageAdapter in an
 * EasyRecyclerView, which supplies its own pull-to-refresh and its own empty and error views.
 * There is no paging: onCreate and every refresh call loadMessages, and each successful response
 * clears the adapter and adds the returned messages. After any non-null response, the list
 * switches to its empty view or to its items depending on the adapter count. A network error shows
 * the error view instead.
 */
package com.solmera.selviza.main.wo.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.DefaultApiUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Message;
import io.swagger.client.model.Model20011;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity2 {
    private MessageViewHolder holder;
    private MessageAdapter adapter;
    private List<Message> messages;

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_msg_activity);
        holder = new MessageViewHolder(this);

        // The adapter must be attached before loadMessages runs, because the callbacks clear and
        // fill it.
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages);
        holder.recyclerView.setAdapter(adapter);
        // The refresh listener is set on the EasyRecyclerView itself, which hosts its own swipe
        // layout.
        holder.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });

        loadMessages();
    }

    private void loadMessages() {
        // The first argument is an empty string, and the token is read from UserPrefs.
        DefaultApiUtil.getApi().getMessageList("", UserPrefs.getInstance().getToken(this),
                new Response.Listener<Model20011>() {
                    @Override
                    public void onResponse(Model20011 response) {
                        holder.recyclerView.setRefreshing(false);
                        if (response != null) {
                            // TextUtils.equals is null-safe, so a missing status counts as
                            // non-success instead of throwing.
                            if (TextUtils.equals(response.getStatus(), "1")) {
                                adapter.clear();
                                adapter.addAll(response.getData());
                            } else {
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                            }

                            // This check runs for both success and non-success. After a failed
                            // status the list keeps what it had, so an earlier list stays visible
                            // and an empty list shows the empty view.
                            if (adapter.getCount() == 0) {
                                holder.recyclerView.showEmpty();
                            } else {
                                holder.recyclerView.showRecycler();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        holder.recyclerView.setRefreshing(false);
                        // The error view is shown no matter what the adapter holds.
                        holder.recyclerView.showError();
                    }
                });
    }

    class MessageViewHolder extends ActivityToolbarHolder {
        private EasyRecyclerView recyclerView;

        protected MessageViewHolder(Activity activity) {
            super(activity);
            addView(createTitleView(MessageActivity.this.getString(R.string.message_center)));

            recyclerView = activity.findViewById(R.id.easyrecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setRefreshingColorResources(R.color.title_bg_color);
        }
    }
}

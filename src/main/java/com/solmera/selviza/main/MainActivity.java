/*
 * Hosts the app's main screen: three fragments behind a TabLayout built by MainViewHolder, with
 * tab 0 home, tab 1 recently announced and tab 2 personal center. The static pendingTab and
 * currentTab carry the requested and selected tab between createIntent, tab clicks and onResume.
 * The static instance points to the activity from onCreate until onDestroy. One local broadcast
 * receiver handles cart changes and push messages, either opening a message's target or posting a
 * system notification for it. After the tabs are built, the beginner guide and the upgrade check
 * start in one ThreadManager task.
 */
package com.solmera.selviza.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.common.adapter.BaseFragmentTabSelectedListener;
import com.common.adapter.SimpleTabViewAdapter;
import com.common.base.BaseActivity;
import com.common.customs.mi.MIGuideDialog;
import com.common.utils.BadgeUtil;
import com.common.utils.ConfirmUtils;
import com.common.utils.DialogUtils;
import com.common.utils.DoubleBackApp;
import com.common.utils.ThreadManager;
import com.common.webview.WebViewActivity;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.DataManager.UpgradeManager;
import com.solmera.selviza.main.home.HomeFragment;
import com.solmera.selviza.main.soonresult.ResultFragment;
import com.solmera.selviza.main.wo.WoFragment;
import com.teldevio.net.misdk.prefs.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    public static Context instance = null;
    /**
     * Serves both as the notification id and as the PendingIntent request code. It is static, so
     * it keeps counting across activity instances in the same process.
     */
    private static int notificationCounter = 0;
    /**
     * 当前的主页所选tab
     */
    public static int currentTab = 0;
    /**
     * -1 means no tab is waiting. Any other value is selected and cleared by the next onResume.
     */
    private static int pendingTab = -1;
    private MainViewHolder viewHolder;
    private SimpleTabViewAdapter tabAdapter;

    private Fragment[] fragments;

    private MIGuideDialog beginnerGuideDialog;

    /**
     * Registered under two filters in registerReceivers, and dispatches on the action string.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "action_shopcart_changed":{
                    refreshData();
                }
                break;
                case "action_notification_message_click":{
                    String message = intent.getStringExtra("action_notification_message_intent_key");
                    Intent startintent;
                    try {
                        // The extra is a JSON message. A missing or non-URL "url" field falls back
                        // to opening this activity. A parse error is only logged, and nothing is
                        // started.
                        JSONObject jo = new JSONObject(message);
                        String url = jo.optString("url", null);
                        if (url != null && ConfirmUtils.isUrl(url.trim())) {
                            startintent= WebViewActivity.newIntent(context,url,null);
                        }else {
                            startintent = new Intent(MainActivity.this, MainActivity.class);
                        }
                        MainActivity.this.startActivity(startintent);
                    } catch (JSONException e) {
                        Log.e("mipush",""+e.toString());
                    }
                }
                break;
                case "action_notification_message_pass_through":{
                    // A notification is built only when the message has both a non-empty title and
                    // a non-empty intro; otherwise nothing is posted.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this);
                    String message = intent.getStringExtra("action_notification_message_intent_key");
                    Intent startContentIntent;
                    try {
                        //使用JSONObject解析message消息体
                        JSONObject jo = new JSONObject(message);
                        String url = jo.optString("url", null);
                        if (url != null && ConfirmUtils.isUrl(url.trim())) {
                            startContentIntent= WebViewActivity.newIntent(context,url,null);
                        }else {
                            startContentIntent = new Intent(MainActivity.this, MainActivity.class);
                        }

                        // The request code is the id the notification is posted under, so each
                        // notification keeps its own PendingIntent and opens its own message.
                        PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, notificationCounter, startContentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        String jsontitle = jo.optString("title", null);
                        String jsonintro = jo.optString("intro", null);
                        if (!TextUtils.isEmpty(jsontitle) && !TextUtils.isEmpty(jsonintro)) {
                        // The second setDefaults call replaces the first, so the notification uses
                        // only sound and lights.
                        builder
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.ic_launcher)
                                .setTicker(MainActivity.this.getResources().getString(R.string.app_name))
                                .setContentTitle(jsontitle)
                                .setContentText(jsonintro)
                                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                                .setContentIntent(pendingIntent)
                                .setContentInfo("yimiGO");
                        //获取NotificationManager实例
                        NotificationManager notifyManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        //实例化Notification
                        Notification notification = builder.build();
                            // With no "pushV2" object the value stays "1". With the object but no
                            // key it becomes null. Only an explicit "0" clears the launcher badge.
                            JSONObject jsonV2 = jo.optJSONObject("pushV2");
                            String isShowlauncherIcon = "1";
                            if (jsonV2 != null) {
                                isShowlauncherIcon = jsonV2.optString("isShowlauncherIcon", null);
                            }
                            if ("0".equals(isShowlauncherIcon)) {  //根据服务器数据控制是否设置launcher上消息提示
                                BadgeUtil.setBadgeCount(notification, context, 0);
                            }
                        //执行notify方法
                        notifyManager.notify(notificationCounter++,notification);
                        }
                    }catch (Exception e){
                        // Catches JSON errors and any failure while building or posting the
                        // notification, and only logs them.
                        Log.e("mipush", ""+e);
                    }
                }
                break;

                default:
                    break;
            }
        }
    };


    /**
     * The tab is not put in the intent but kept in the static pendingTab field. It is applied on
     * the next onResume, whether the activity is created fresh or already exists.
     */
    public static Intent createIntent(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);

        pendingTab = tab;
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set on KitKat and later, before the layout is
        // inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.activity_main);
        // Holds this activity in the static field until onDestroy clears it.
        instance = this;

        // The view holder must exist before setupTabs, which reads its tab layout, container and
        // tab views.
        viewHolder = new MainViewHolder(this);
        setupTabs();

        registerReceivers();
        // Runs the guide first and then the upgrade check, in one ThreadManager task.
        ThreadManager.execute(6, new Runnable() {
            @Override
            public void run() {
                showBeginnerGuide();

                checkForUpgrade();
            }
        });
    }

    private void checkForUpgrade(){
        // A new UpgradeManager is made for each check, with this activity as its context.
        UpgradeManager upgradeManager = new UpgradeManager(this);
        upgradeManager.checkUpgrade();
    }

    public void showBeginnerGuide() {
            // Runs only on first run. The flag is cleared when the dialog is dismissed, so the
            // guide returns on later launches until it has been dismissed once. The stat event is
            // recorded even when no dialog was built.
            if (UserPrefs.getInstance().isFirstRun(this)) {
                beginnerGuideDialog = DialogUtils.buildMIGuideDialog(this);
                beginnerGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        UserPrefs.getInstance().setFirstRun(getApplicationContext(), false);
                    }
                });
                if (beginnerGuideDialog != null) {
                    beginnerGuideDialog.show();
                }
                MiStatInterface.recordCountEvent("beginner_guide", "show");
            }
    }

    private void setupTabs() {
        // The fragments are in the same order as the tabs that MainViewHolder adds: home, recently
        // announced, personal center.
        fragments = new Fragment[3];

        fragments[0] = new HomeFragment();
        fragments[1] = new ResultFragment();
        fragments[2] = new WoFragment();
        fragments[0].setHasOptionsMenu(true);
        fragments[2].setHasOptionsMenu(true);
        tabAdapter = new SimpleTabViewAdapter(getSupportFragmentManager(), fragments);

        // After the base listener handles the selection, the position is stored in currentTab and
        // the status bar is restyled for it.
        viewHolder.tabLayout.addOnTabSelectedListener(new BaseFragmentTabSelectedListener(viewHolder.contentContainer, viewHolder.tabViews, tabAdapter) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                currentTab =  viewHolder.tabLayout.getSelectedTabPosition();
                updateStatusBarColor(currentTab);
            }
        });

        viewHolder.homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 0;
                // Tapping home asks the home fragment to refresh its current tab before the tab is
                // selected.
                HomeFragment home = (HomeFragment) fragments[0];
                if (home != null) {
                    home.refreshCurrentTab();
                }
                selectTab(0);
            }
        });

        viewHolder.recentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                selectTab(1);
                MiStatInterface.recordCountEvent("recently_announced_view", "click");
            }
        });

        viewHolder.personalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 2;
                selectTab(2);
            }
        });

        // The personal tab is selected during creation. Unless createIntent asked for a tab,
        // pendingTab = 0 then makes the first onResume switch to the home tab.
        selectTab(2);
        if (pendingTab == -1) pendingTab = 0;
    }

    private void updateStatusBarColor(int position) {
        // Every tab starts with the title background colour. The personal tab (2) switches to a
        // transparent status bar over the wo_top_bg drawable.
        int statusBarColor = R.color.title_bg_color;
        viewHolder.backgroundView.setBackgroundColor(ContextCompat.getColor(this, statusBarColor));
        if (position == 2) {
            statusBarColor = R.color.transparent;
            viewHolder.backgroundView.setBackgroundResource(R.drawable.wo_top_bg);
        }
        // setStatusBarColor exists only from Lollipop, so on older versions only the background
        // view changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
    }

    public void selectTab(int position) {
        Logger.d("初始设置位置-》"+ position);
        // getTabAt returns null for an out-of-range position, and such a position is then ignored.
        TabLayout.Tab tab = viewHolder.tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A requested tab takes priority and is consumed, so later resumes go to the else branch.
        if (pendingTab != -1) {
            selectTab(pendingTab);
            currentTab = pendingTab;
            pendingTab = -1;
        }else {
            if (currentTab == -1) {
                currentTab = 0;
            }
            // Without a request, the tab layout's current selection becomes currentTab and is
            // selected again.
            currentTab = viewHolder.tabLayout.getSelectedTabPosition();
            selectTab(currentTab);
        }
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One unregister call removes the receiver from both filters registered in
        // registerReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        if (beginnerGuideDialog != null) {
            // Dismisses the guide dialog so it does not outlive the activity.
            beginnerGuideDialog.dismiss();
        }
        instance = null;
    }

    private void registerReceivers(){
        // The same receiver is registered twice: once for cart changes, and once for both push
        // message actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_shopcart_changed");//购物车变更
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, intentFilter);

        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("action_notification_message_click");
        notificationFilter.addAction("action_notification_message_pass_through");
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, notificationFilter);
    }

    private void refreshData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when DoubleBackApp.handleBackPress returns true.
        // Otherwise the event is reported as not handled.
        return DoubleBackApp.handleBackPress(keyCode, getApplicationContext()) && super.onKeyDown(keyCode, event);
    }

    public int getSelectedTabIndex() {
        // Falls back to 0 if reading the tab layout throws.
        int selectedIndex = 0;
        try {
            selectedIndex = viewHolder.tabLayout.getSelectedTabPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedIndex;
    }
}

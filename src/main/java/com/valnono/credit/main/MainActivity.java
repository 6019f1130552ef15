/*
 * Home screen: a pull-to-refresh list of three adapters stacked in one DelegateAdapter — a single
 * header, a list of evaluation entries and a single footer. init builds them and loads cached data
 * through MainPresent. Refresh fetches main data and person info, and onResume fetches person info
 * again. Results return through MainView: main data fills the middle adapter, and person info
 * redraws the header and footer. A pay-order result opens payment or a login screen, depending on
 * the row and the status. The activity also routes storage permission results and exits on a
 * second Back press.
 */
package com.valnono.credit.main;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.valnono.credit.R;
import com.valnono.credit.base.app.AppConstant;
import com.valnono.credit.base.cache.DiskCacheManager;
import com.valnono.credit.base.callback.CallbackTwo;
import com.valnono.credit.base.callback.CallbackZero;
import com.valnono.credit.base.permission.PermissionCons;
import com.valnono.credit.base.permission.PermissionDialogUtils;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.BaseLoadActivity;
import com.valnono.credit.pay.PayActivity;
import com.valnono.credit.phone.PhoneLoginActivity;
import com.valnono.credit.response.main.MainDataResposeList;
import com.valnono.credit.response.main.PayOrderResponseData;
import com.valnono.credit.risk.RiskLoginActivity;
import com.valnono.credit.zfb.ZfbActivity;
import com.valnono.swiperrefresh.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.valnono.utils.TextUtils;
import com.valnono.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class MainActivity extends BaseLoadActivity<MainPresent> implements MainView, CallbackZero {
    /**
     * Window in milliseconds within which a second Back press exits the app.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Time of the Back press that opened the current window; 0 before any press.
     */
    private long lastClickTime = 0;
    @BindView(R.id.ssrl)
    SuperSwipeRefreshLayout ssrl;
    @BindView(R.id.recycleview)
    RecyclerView recyclerview;
    private MainOneAdapter oneAdapter;
    private MainTwoAdapter twoAdapter;
    private MainThreeAdapter threeAdapter;


    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        // One cache instance is shared by the first cache read and every refresh.
        DiskCacheManager diskCacheManager = new DiskCacheManager(mContext, "credit");
        PermissionDialogUtils.checkSdcardPermission(mContext);
        ssrl.setColorSchemeColors(AppConstant.colors);
        // Refresh reloads both the list data and the person data; loadMore does nothing.
        ssrl.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getMainData(diskCacheManager);
                mPresenter.getPersonInfo();
            }

            @Override
            public void loadMore() {

            }
        });
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerview.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerview.setRecycledViewPool(viewPool);
        // Keeps up to 6 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 6);
        // The activity is passed as the CallbackZero; its callback() clears the stored login and
        // redraws the header.
        oneAdapter = new MainOneAdapter(mContext, new SingleLayoutHelper(), this);
        twoAdapter = new MainTwoAdapter(mContext, new LinearLayoutHelper(), new CallbackTwo() {
            @Override
            public void callback(String position, String type) {
                // Position "0" opens risk login directly. Any other row first requests a pay order
                // for its type, whose result reaches payOrderSuccess with the same position.
                if (position.equals("0")) {
                    mContext.startActivity(new Intent(mContext, RiskLoginActivity.class));
                } else {
                    mPresenter.getPayOrder(position, type);
                }
            }
        });
        threeAdapter = new MainThreeAdapter(mContext, new SingleLayoutHelper());
        // Adapter order is the order on screen: header, then list, then footer.
        List<DelegateAdapter.Adapter> adpaters = new LinkedList<DelegateAdapter.Adapter>();
        adpaters.add(oneAdapter);
        adpaters.add(twoAdapter);
        adpaters.add(threeAdapter);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adpaters);
        recyclerview.setAdapter(delegateAdapter);
        // At start only cached data is requested here; network fetches run on refresh and, for
        // person info, in onResume.
        mPresenter.getCacheData(diskCacheManager);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so personSuccess redraws the header and footer
        // after visits to other screens.
        mPresenter.getPersonInfo();
    }

    @Override
    protected MainPresent createPresenter() {
        return new MainPresent();
    }

    @Override
    public void mainDataSuccess(ArrayList<MainDataResposeList> data) {
        // The spinner is stopped only if a pull-to-refresh is in progress.
        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
        twoAdapter.setmData(data);
    }

    @Override
    public void personSuccess() {
        // No data is passed in; both adapters are only told to redraw.
        oneAdapter.notifyDataSetChanged();
        threeAdapter.notifyDataSetChanged();
    }

    @Override
    public void error() {
        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
    }

    @Override
    public void payOrderSuccess(String position, PayOrderResponseData value) {
        if (TextUtils.equals(position, "1")) {
            // Status "0" goes to payment, passing the position as its type, and taskId. Any other
            // status opens the matching login screen. Positions other than "1" and "2" do nothing.
            if (TextUtils.equals(value.status, "0")) {
                PayActivity.startActivity(mContext, value.orderNo, "1", value.taskId, getString(R.string.phone_title));
            } else {
                PhoneLoginActivity.startActivity(mContext, value.orderNo);
            }
        } else if (TextUtils.equals(position, "2")) {
            if (TextUtils.equals(value.status, "0")) {
                PayActivity.startActivity(mContext, value.orderNo, "2", value.taskId, getString(R.string.zfb_title));
            } else {
                ZfbActivity.startActivity(mContext, value.orderNo, value.taskId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The three storage request codes go to the shared permission helper; any other code falls
        // back to the base class.
        if (requestCode == PermissionCons.REQUEST_STORAGE ||
                requestCode == PermissionCons.REQUEST_STORAGE_WRITE ||
                requestCode == PermissionCons.REQUEST_STORAGE_READ) {
            PermissionDialogUtils.onSdcardPermissionResult(mContext, requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        ToastUtils.showToast("再次点击退出程序");
        // Example: a first press at time T stores T. A second press at T+1500 is not over 2000 ms
        // and exits, while one at T+2500 only stores the new time.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            if (!existActivityWithAnimation) {
                super.onBackPressed();
            }
            finishAffinity();
            // After every activity in the task is finished, the process is killed half a second
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        }
    }

    @Override
    public void callback() {
        // Runs through the callback handed to oneAdapter: the stored login is cleared and the
        // header redrawn to match.
        PreferencesConfig.clearLogin();
        oneAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main_refresh;
    }
}

package com.obraren.business.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.tools.base.fragment.BaseFragment;
import com.obraren.app.StringCodec;
import com.obraren.business.R;
import com.obraren.business.service.AppModuleService;
import com.obraren.business.service.web.IWebService;
import com.obraren.business.web.BaseWebInterface;
import com.obraren.business.web.inter.WebCallListener;
import com.obraren.sceneadsdk.adcore.web.WebViewHelper;
import com.obraren.tool.core.bus.EventBus;
import com.obraren.toolutil.JsExecutor;
import com.obraren.toolutil.log.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DeviceInfoUtil;
import unnamed.TabInterceptEvent;

@Route(path = "/web/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment implements WebCallListener {


    @Autowired(name = "htmlUrl")
    protected String mDirectUrl;

    private SceneSdkWebView mSceneSdkWebView;
    private BaseWebInterface mBaseWebInterface;
    private final List<String> mCacheResumeCall = new ArrayList<>();

    private void observeTabIntercept() {
        EventBus.observe(StringCodec.decodeText(""), this, TabInterceptEvent.class, event -> {
            dispatchTabIntercept(event);
        });
    }

    private void dispatchTabIntercept(TabInterceptEvent event) {
        if (mSceneSdkWebView == null) {
            return;
        }
        String actionType = event.getPayload();
        LogHelper.debug(this, StringCodec.decodeText(""));
        JsExecutor.execute(mSceneSdkWebView.getWebView(), WebViewHelper.buildScript(StringCodec.decodeText(""), actionType));
    }


    @Override
    protected void initData() {
        IWebService webService = AppModuleService.getService(IWebService.class);
        if (webService != null) {
            webService.getWebObserveRunnable(this, this).run();
        }
    }

    @Override
    protected void initListener() {
        observeTabIntercept();
    }


    @Override
    protected void initView() {
        mSceneSdkWebView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        final View topSpace = findViewById(R.id.top_space);

        boolean isImmersionState = (ActivityUtils.getTopActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        boolean urlHasMarker = mDirectUrl.contains(StringCodec.decodeText(""));
        //非全屏且链接带有特定标记时，显示顶部状态栏高度的留白
        if (isImmersionState && urlHasMarker) {
            topSpace.setVisibility(View.VISIBLE);
            topSpace.getLayoutParams().height = DeviceInfoUtil.getStatusBarHeight(getContext());
        }

    }

    @Override
    protected int layoutResID() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    @Override
    public void lazyInit() {
        if (mSceneSdkWebView == null) {
            return;
        }
        /**
         * 1.向H5注册jsbridge
         */
        mSceneSdkWebView.initWebInterface();
        mBaseWebInterface = new BaseWebInterface(mSceneSdkWebView.getWebView());
        mSceneSdkWebView.addJavascriptInterface(mBaseWebInterface);


        /**
         * 2.加载对应的H5
         */
        mSceneSdkWebView.loadUrl(mDirectUrl, true);
    }


    @Override
    public boolean onBackPressed() {
        if (mSceneSdkWebView != null) {
            return mSceneSdkWebView.onBackPress();
        }
        return super.onBackPressed();
    }


    @Override
    public void onCall(String tabName, String method, Object... args) {
        if (mTabName.equals(tabName)) {
            LogHelper.debug(this, StringCodec.decodeText("") + method + StringCodec.decodeText("") + Arrays.toString(args));
            JsExecutor.execute(mSceneSdkWebView.getWebView(), WebViewHelper.buildScript(method, args));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.release();
            mSceneSdkWebView = null;
        }

        if (mBaseWebInterface != null) {
            mBaseWebInterface.destroy();
            mBaseWebInterface = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSceneSdkWebView != null) {
            mSceneSdkWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            if (mSceneSdkWebView != null) {
                mSceneSdkWebView.onResume();
            }
        }
        if (mCacheResumeCall.size() > 0) {
            for (String script : mCacheResumeCall) {
                LogHelper.debug(this, StringCodec.decodeText("") + script);
                JsExecutor.execute(mSceneSdkWebView.getWebView(), script);
            }
            mCacheResumeCall.clear();
        }
    }

    @Override
    public void onResumeCall(String tabName, String method, Object... args) {
        if (mTabName.equals(tabName)) {
            LogHelper.debug(this, StringCodec.decodeText("") + method + StringCodec.decodeText("") + Arrays.toString(args));
            mCacheResumeCall.add(WebViewHelper.buildScript(method, args));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.isLoaded) {
            if (mSceneSdkWebView != null) {
                if (isVisibleToUser) {
                    mSceneSdkWebView.onResume();
                } else {
                    mSceneSdkWebView.onPause();
                }
            }
        }
    }
}

/*
 * Keeps one shared ad-framework object that fetches the ad configuration from a server and routes
 * load, ready, show and close requests to per-SDK ad plugins. initInApplication checks the call
 * stack, stores the Application, registers activity lifecycle logging and calls initADConfig.
 * initADConfig posts app and device metadata as a form and handles the reply on an OkHttp
 * background thread. A reply with result 2000 is parsed with Gson, handed to AdPluginsManager, and
 * sets isInitSuccess. Every ad method is gated on that flag and looks up a scene by name, using
 * either a named SDK entry or the first entry as default. Failures go to the ad event callback,
 * and init failures go to the init callback.
 */
package com.ixderia.sgadsproxy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ixderia.adconfig.ADSenceBean;
import com.ixderia.adconfig.AdConfigResponseBean;
import com.ixderia.adconfig.AdParamBean;
import com.ixderia.adplugins.AdPluginsManager;
import com.ixderia.adplugins.IAdPlugins;
import com.ixderia.android.tools.AppInfoHelper;
import com.ixderia.android.tools.ImeiImsiHelper;
import com.ixderia.android.tools.MetaDataHelper;
import com.ixderia.android.tools.PhoneToken;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * The configuration bean, the flags and both callbacks are written on the OkHttp callback thread
 * and read from callers' threads, which is why those fields are volatile.
 */
public class SGAdsProxy {

    public final static String TAG = "SGAdsProxy";
    /**
     * TAG2 is the logControl tag for the outgoing request and TAG3 is the tag for response and
     * parse outcomes.
     */
    public final static String TAG2 = "请求链接";
    public final static String TAG3 = "请求返回来的数据";

    /**
     * Sent to the server as the ad_framework_version form field on every configuration request.
     */
    private final static String AD_FRAMEWORK_VERSION = "1.0.0";

    /**
     * Every configuration request posts to this endpoint, which is built from an externally
     * defined base URL, and each response log message appends it.
     */
    private static final String AD_CONFIG_SERVER_URL = mobi.ixderia.littlegamecenter.Constant.BASE_HTTP_URL + "/api.php?s=/index/adsControl3";

    /**
     * Created lazily by getSGAdsProxy; initADConfig reads the Application through this reference,
     * so it must be the instance that initInApplication was called on.
     */
    private static SGAdsProxy SINGLE_INSTANTS;//单例

    /**
     * Created on first initADConfig call if still null.
     */
    private volatile OkHttpClient okHttpClient = null;
    private volatile ISGAdsADEventCallBack adsADEventCallBack = null;//插屏、横幅、视频广告的加载和显示事件状态
    private volatile ISGAdsInitEventCallBack initEventCallBack = null;//SDK广告框架初始化的状态事件：（1） 广告id、广告key参数错误 （2）广告框架本身的bug导致不运行上
    /**
     * Assigned on each parsed response before its result is checked, so it can hold a rejected
     * configuration while isInitSuccess is false; ad methods read it only after that flag passes.
     */
    private volatile AdConfigResponseBean adConfigResponseBean = null;
    /**
     * Set once by the first initInApplication call; MetaDataHelper, PhoneToken and the other
     * helpers read device data through it when the request is built.
     */
    private volatile Application application = null;

    /**
     * While true, initADConfig returns without sending, so at most one configuration request is in
     * flight; every finishing path of the callback clears it.
     */
    private volatile boolean initRunning = false;           //标识广告配置请求是否正在进行
    /**
     * Set true only in handleAdConfigResponse after the plugins are initialised, and cleared
     * before each new request and on network failure.
     */
    private volatile boolean isInitSuccess = false;

    /**
     * Holds the Activity weakly so the singleton does not keep a finished screen alive; it stays
     * null until setCurShowActivity is first called.
     */
    private WeakReference<Activity> curShowActivity;

    /***字符集*/
    private final Charset UTF8 = Charset.forName("UTF-8");
    /***
     * 单例模式
     * @return
     */
    public synchronized static SGAdsProxy getSGAdsProxy() {
        // The method is static synchronized, so two threads calling it at once cannot both see
        // null and create two instances.
        if (SINGLE_INSTANTS == null) {
            SINGLE_INSTANTS = new SGAdsProxy();
        }
        return SINGLE_INSTANTS;
    }

    /**
     * The private constructor forces all access through getSGAdsProxy.
     */
    private SGAdsProxy() {
    }

    //判断是否继承自Application
    private boolean isExtendsApplication(String className){
        // Walks up the superclass chain by name, one recursive step per level; for example, MyApp
        // extends BaseApp extends Application returns true on the third call.
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        // Reaching java.lang.Object ends the walk with false; that is the chain's top for any
        // ordinary class.
        if (Object.class.getCanonicalName().equals(className)) {
            return false;
        }
        if (Application.class.getCanonicalName().equals(className)) {
            return true;
        }
        try {
            // If the name cannot be loaded, or the class has no superclass (an interface, for
            // example, so getCanonicalName hits null), the exception is caught and the result is
            // false.
            Class clazz = Class.forName(className);
            Class superClass = clazz.getSuperclass();
            String superClassName = superClass.getCanonicalName();
            return isExtendsApplication(superClassName);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }
    //判断是否在Application的oncreate()中被调用
    private boolean checkCallInApplicationOnCreate() {
        // The trace includes getStackTrace itself, this method and initInApplication, so the scan
        // looks past them for any onCreate frame in an Application subclass.
        StackTraceElement[] stes = Thread.currentThread().getStackTrace();
        for(int i=0; i < stes.length; i++) {
            StackTraceElement ste = stes[i];
            String calledClass = ste.getClassName();
            try {
                boolean isExtendsApplication = isExtendsApplication(calledClass);

                String calledMethod = ste.getMethodName();

                // Any matching frame passes, not only the direct caller, so Application.onCreate
                // calling a helper that calls initInApplication is accepted too.
                if (isExtendsApplication && "onCreate".equals(calledMethod)) {
                    return true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return false;
    }

    /***
     * 【必须在Application.OnCreate()或继承自OnCreate的子类中调用】初始化SDK
     */
    public synchronized void initInApplication(@NonNull Application application) throws Exception {

        // Throws a checked Exception rather than returning, so callers must handle it; the message
        // says the restriction lets multiple processes be handled automatically.
        if (!checkCallInApplicationOnCreate()) {
            throw new Exception("SGAdsProxy.initInApplication()必须在Application.onCreate()（或继承自Application的子类）中调用，才能自动适配多进程；");
        }

        // Later calls with any Application do nothing, so lifecycle callbacks are registered once
        // and this path requests the configuration only once.
        if (this.application == null) {
            this.application = application;
            registerActivityLifecycleCallbacks();

            //【必须在Application.OnCreate()或继承自OnCreate的子类中调用】初始化SDK
            initADConfig();
        }
    }


    /**
     * Public so the configuration can be fetched again; it reads SINGLE_INSTANTS.application, so
     * initInApplication must have run first or the metadata helpers receive null.
     */
    public synchronized void initADConfig() {

        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }

        // A call made while a request is pending is dropped silently with no callback.
        if (!initRunning) {
            // The "" + prefix turns a null version or channel into the text "null" rather than
            // passing null to the builder.
            RequestBody responseBody = new FormBody.Builder()
                    .add("platform", "Android")
                    .add("appkey", MetaDataHelper.getMetaData(SINGLE_INSTANTS.application, "IXDERIA_APPKEY"))
                    .add("adappkey", MetaDataHelper.getMetaData(SINGLE_INSTANTS.application, "IXDERIA_ADAPPKEY"))
                    .add("phonetoken", PhoneToken.getPhoneToken(SINGLE_INSTANTS.application))
                    .add("imei", ImeiImsiHelper.getIMEI(SINGLE_INSTANTS.application))
                    .add("imsi", ImeiImsiHelper.getIMSI(SINGLE_INSTANTS.application))
                    .add("app_version", "" + AppInfoHelper.getAppVersionName(SINGLE_INSTANTS.application))
                    .add("channel", "" + MetaDataHelper.getMetaData(SINGLE_INSTANTS.application,"UMENG_CHANNEL"))
                    .add("ad_framework_version", AD_FRAMEWORK_VERSION)
                    .build();

            //5、url接口网址和请求头信息
            Request request = new Request.Builder()
                    .url(AD_CONFIG_SERVER_URL)
                    .post(responseBody)
                    .build();

            //6、读取请求体内容，用于日志输出
            String postBodyJson = null;
            // The form body is serialised into an in-memory buffer only to build the log text; the
            // request itself is unchanged.
            if (responseBody != null) {
                Buffer buffer = new Buffer();

                try {
                    responseBody.writeTo(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A form body's content type names no charset, so charset(UTF8) returns the UTF-8
                // fallback here.
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                postBodyJson = buffer.readString(charset);
            }

            // logControl has no body, so this and all other log messages in the class are
            // discarded.
            logControl(TAG2,"发送请求: method："+request.method()+"\nurl："+request.url()+"\n请求头："+request.headers()+"\n请求参数: "+postBodyJson);

            OkHttpClient client = new OkHttpClient();
            //7、根据请求创建一个回调对象的请求网络数据
            Call call = client.newCall(request);

            // These run on the caller's thread before enqueue. They mark a request as in
            // flight and drop any earlier success until the new response is handled.
            isInitSuccess = false;
            initRunning = true;

            //启动异步网络请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network or I/O failure, the listener gets error code 0 and both flags
                    // are cleared, so a later initADConfig call can retry.
                    logControl(TAG3,"获取广告配置失败, "+e.getMessage()+", "+ AD_CONFIG_SERVER_URL);
                    callInitErrorCallBack(0, "获取广告配置失败：" + e.getMessage());
                    isInitSuccess = false;
                    initRunning = false;
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // new String(bytes) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    String responeseJson = new String(response.body().bytes());
                    logControl(TAG3,responeseJson+", "+ AD_CONFIG_SERVER_URL);

                    //1) 检查服务器是否按照约定的返回数据的格式，否则返回来的数据有问题；
                    boolean checkResult = checkAdJsonConfig(responeseJson);
                    // checkAdJsonConfig has already sent the error callback, so only the in-flight
                    // flag is cleared here.
                    if (!checkResult) {//服务器返回来的数据接口不正常
                        initRunning = false;
                        return;//但是initEventCallBack已经执行callback()函数了；
                    }

                    //2）初始化所有的广告配置数据
                    handleAdConfigResponse(responeseJson);

                    //3）通知初始化广告框架成功的状态
                    if (isInitSuccess && initEventCallBack != null) {
                        // The flag is checked rather than assumed because handleAdConfigResponse
                        // returns normally even when it reports an error.
                        initEventCallBack.onSuccess();
                    }

                    //4）初始化流程跑完，开启下一次的初始化
                    initRunning = false;
                }
            });
        }
    }

    /***
     * 字符串是否是正常的json格式
     * @param json
     * @return
     */
    private boolean checkAdJsonConfig(String json){
        // A first gate on the raw text: optInt yields -1 when result is missing and, with
        // Android's JSON coercion, also accepts "2000" given as a string.
        try{
            JSONObject object = new JSONObject(json);
            int result = object.optInt("result", -1);
            // Example: {"result":4001,"error_message":"bad key"} sends onError with errCode "4001"
            // and errMsg "bad key", then returns false.
            if (result != 2000) {
                int errCode = result;
                String errMsg = object.optString("error_message", "请求广告配置返回错误，result不为2000！");
                callInitErrorCallBack(errCode,errMsg);
                logControl(TAG3,"json数据不正常， "+ json +","+ AD_CONFIG_SERVER_URL);
                return false;
            }else{
                logControl(TAG3,"json数据正常 "+ json +", "+ AD_CONFIG_SERVER_URL);
            }
            return true;
        }catch (Exception e){
            logControl(TAG3,"json数据解析失败, "+ e.getMessage() +","+ AD_CONFIG_SERVER_URL);
            callInitErrorCallBack(0,e.getMessage()+"");
            return false;
        }
    }

    /***
     * 当广告框架初始化出现故障时回调
     * @param errCode
     * @param errMsgs
     */
    public void callInitErrorCallBack(int errCode,String errMsgs) {
        // Both values are stored as strings, so errCode 0 becomes "0" and a null message becomes
        // "null"; with no listener set, the error is lost.
        if (initEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("errCode", errCode + "");
            bundle.putString("errMsg", errMsgs + "");
            initEventCallBack.onError(bundle);
        }
    }

    /***
     * 解析服务器返回来的广告配置json字符串
     * @param json
     */
    private void handleAdConfigResponse(String json) {
        // A second gate after the typed parse: any exception, including one from sencesArray2Map,
        // is caught and reported with code 0.
        try {
            Gson gson = new Gson();
            //1、用gson解析返回来的json字符串为AdConfigResponseBean对象
            adConfigResponseBean = gson.fromJson(json, AdConfigResponseBean.class);

            //2、将广告配置中的场景数组转换为Map
            adConfigResponseBean.sencesArray2Map();

            //3、检查当前广告配置是否请求有误
            if (!"2000".equals(adConfigResponseBean.result)) {
                callInitErrorCallBack(0,"" +adConfigResponseBean.errorMessage);
                logControl(TAG3,"handleAdConfigResponse 不是2000 " + adConfigResponseBean.toString() + "," + AD_CONFIG_SERVER_URL);
                return;
            }
            else {

                //4、如果广告配置没有错误，使用插件管理者Manager初始化没有错误的广告配置；
                AdPluginsManager.getSingleinstance().init(adConfigResponseBean);

                //5、广告框架初始化工作完毕；
                isInitSuccess = true;

                logControl(TAG3,"handleAdConfigResponse 是2000 获取数据完全成功" + adConfigResponseBean.toString() + "," + AD_CONFIG_SERVER_URL);
            }
        }catch (Exception e){
            e.printStackTrace();
            logControl(TAG3,"handleAdConfigResponse错误 " + e.getMessage() + "," + AD_CONFIG_SERVER_URL);
            callInitErrorCallBack(0, e.getMessage());
        }
    }

    /***广告框架的配置信息数据加载完毕*/
    public AdConfigResponseBean getAdConfigResponseBean() {
        // Returns null before the first parsed reply; afterwards it can be a bean whose result was
        // not 2000.
        return adConfigResponseBean;
    }

    /***
     * 当前项目使用的Application引用
     * @return
     */
    public Application getApplicationContext(){
        return application;
    }

    /***
     * 获取当前显示的游戏内容界面
     * @return
     */
    public Activity getCurShowActivity(){
        // Returns null if no Activity was ever set or the referenced one has been garbage
        // collected.
        if (curShowActivity != null) {
            return curShowActivity.get();
        }
        return null;
    }

    public void setCurShowActivity(@NonNull Activity curShowActivity) {
        // Each call replaces the previous reference and starts plugin setup for this Activity
        // through initInActivity.
        this.curShowActivity = new WeakReference<Activity>(curShowActivity);
        initInActivity(curShowActivity);
    }

    /***
     * 给广告框架中加入activity的生命周期回调处理
     */
    private void registerActivityLifecycleCallbacks(){
        // These callbacks only log and never update curShowActivity, so screens must still call
        // setCurShowActivity themselves.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.i("<=ActivityLifecycle=>", "onActivityCreated()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.i("<=ActivityLifecycle=>", "onActivityStarted()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.i("<=ActivityLifecycle=>", "onActivityResumed()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i("<=ActivityLifecycle=>", "onActivityPaused()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.i("<=ActivityLifecycle=>", "onActivityStopped()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.i("<=ActivityLifecycle=>", "onActivitySaveInstanceState()"+activity.getClass().getCanonicalName()+":" + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.i("<=ActivityLifecycle=>", "onActivityDestroyed()"+activity.getClass().getCanonicalName()+":" + activity);
            }
        });
    }

    /***
     * 给当前广告框架设置插屏,横幅,激励广告的回调callback
     * @param adsADEventCallBack
     */
    public void setADEventCallBack(ISGAdsADEventCallBack adsADEventCallBack) {
        // Failure events from every ad method go to this listener; until one is set, they are
        // dropped.
        this.adsADEventCallBack = adsADEventCallBack;
    }

    public ISGAdsADEventCallBack getAdsADEventCallBack() {
        return adsADEventCallBack;
    }

    /***
     * 给广告框架设置初始化的回调监听器
     * @param initEventCallBack
     */
    public void setInitEventCallBack(ISGAdsInitEventCallBack initEventCallBack){
        // Set this before initInApplication, since a reply arriving with no listener sends neither
        // onSuccess nor onError.
        this.initEventCallBack = initEventCallBack;
    }

    public ISGAdsInitEventCallBack getInitEventCallBack() {
        return initEventCallBack;
    }

    /**
     * 用于各个广告插件在Activity中完成自己的初始化；框架未初始化完成时延迟1秒执行
     *
     * @param activity //当前的游戏活动界面
     */
    public void initInActivity(final Activity activity) {
        // When the configuration has not arrived, plugin setup is posted on the Activity's UI
        // thread 1000 ms later; the delayed run does not check the flag again.
        if(!isInitSuccess){

            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdPluginsManager.getSingleinstance().initInActivity(activity);
                }
            }, 1000);
        }else{
            AdPluginsManager.getSingleinstance().initInActivity(activity);
        }
    }

    /***
     * 触发广告失败的回调
     * @param errCode
     * @param errMsg
     */
    private void onShowAdFaileCallback(String scenceName, String sdk , int errCode, String errMsg) {
        // Unlike init errors, errCode is stored here as an int under the key "errCode".
        if (adsADEventCallBack != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("errCode", errCode);
            bundle.putString("errMsg", "" + errMsg);
            adsADEventCallBack.onFaile(scenceName,sdk,bundle);
        }
    }

    /***
     * 查询当前广告框架是否初始化完成
     * @return
     */
    public boolean initSuccess(){
        return isInitSuccess;
    }

    /***
     * 根据广告场景名与子广告的类型，校验广告是否可用；
     * @param scenceName 场景名
     * @param sdk 子广告类型
     * @return true：可加载广告，false：不可加载广告；
     */
    private boolean adCallCheck(String scenceName, String sdk){
        // Checks run in a fixed order: init flag, empty arguments, unknown scene, then unknown sdk
        // key. The first failure sends one callback and returns false, so a caller sees exactly
        // one reason.
        if(!isInitSuccess){
            onShowAdFaileCallback(scenceName,sdk,0,"广告框架初始化未完成,请稍后再试！");
            return false;
        }
        if(TextUtils.isEmpty(scenceName) || TextUtils.isEmpty(sdk)){
            onShowAdFaileCallback(scenceName,sdk,0,"参数scenceName或sdk为空，请检查传参！");
            return false;
        }
        // SencesMap is the map built by sencesArray2Map; a scene name absent from the
        // configuration gives null.
        ADSenceBean senceBean = adConfigResponseBean.SencesMap.get(scenceName);
        if (senceBean == null) {
            onShowAdFaileCallback(scenceName,sdk,0,"没有找到名为" + scenceName + "的广告配置！");
            return false;
        }
        // Example: scene "home" with entries keyed "sdkA" and "sdkB" passes for "sdkA" but fails
        // for "sdkC" with the scene-specific message.
        AdParamBean adParamBean = senceBean.adParamsMap.get(sdk);
        if (adParamBean == null) {
            onShowAdFaileCallback(scenceName,sdk,0,scenceName + "下没有找到名为" + sdk + "的广告配置！");
            return false;
        }
        return true;
    }

    /***
     * 根据广告场景名称校验此广告是否可加载
     * @param scenceName
     * @return
     */
    private boolean adCallCheck(String scenceName){
        if(!isInitSuccess){
            onShowAdFaileCallback(scenceName,"",0,"广告框架初始化未完成,请稍后再试！");
            return false;
        }
        if(TextUtils.isEmpty(scenceName)){
            onShowAdFaileCallback(scenceName,"",0,"参数scenceName为空，请检查传参！");
            return false;
        }
        ADSenceBean senceBean = adConfigResponseBean.SencesMap.get(scenceName);
        if (senceBean == null) {
            onShowAdFaileCallback(scenceName,"",0,"没有找到名为" + scenceName + "的广告配置！");
            return false;
        }
        // The default entry of a scene is always adsParams[0]; a null or empty array counts as
        // having no default and is reported.
        AdParamBean adParamBean = (senceBean.adsParams != null && senceBean.adsParams.length > 0) ? senceBean.adsParams[0] : null;
        if (adParamBean == null) {
            onShowAdFaileCallback(scenceName,"",0,scenceName + "下没有找到广告配置(adsParams == null)！");
            return false;
        }
        return true;
    }

    /***
     * 提前加载所有的广告
     */
    public void loadAllAd(@NonNull Activity activity) {

        // One failure is reported with empty scene and sdk names, and nothing is loaded.
        if(!isInitSuccess){
            onShowAdFaileCallback("","",0,"广告框架初始化未完成,loadAllAd()不能执行，请稍后再试！");
            return ;
        }

        ADSenceBean[] senceBeans = null;
        if (adConfigResponseBean != null) {
            senceBeans = adConfigResponseBean.sences;
        }

        // Every entry of every scene is loaded, not just the defaults; null entries and entries
        // without a plugin are skipped without a callback.
        for (int i = 0; senceBeans != null && i < senceBeans.length; i++) {
            AdParamBean[] AdParamsBeans = adConfigResponseBean.sences[i].adsParams;

            for (int j = 0; AdParamsBeans != null && j < AdParamsBeans.length; j++) {
                AdParamBean AdParamsBean = AdParamsBeans[j];
                if (AdParamsBean != null && AdParamsBean.adPlugins != null) {
                    //使用插件加载广告
                    AdParamsBean.adPlugins.loadAd(activity);
                }
            }
        }
    }

    /***
     * 使用当前显示的Activity提前加载所有的广告
     */
    public void loadAllAd() {

        if(!isInitSuccess){
            onShowAdFaileCallback("","",0,"广告框架初始化未完成,loadAllAd()不能执行，请稍后再试！");
            return ;
        }

        // Uses the weakly held current Activity, so this overload fails if setCurShowActivity was
        // never called or that screen was collected.
        Activity activity = getCurShowActivity();
        if(activity == null) {
            onShowAdFaileCallback("","",0,"App当前无可见的Activity,loadAllAd()不能执行，请稍后再试！");
            return;
        }

        ADSenceBean[] senceBeans = null;
        if (adConfigResponseBean != null) {
            senceBeans = adConfigResponseBean.sences;
        }

        for (int i = 0; senceBeans != null && i < senceBeans.length; i++) {
            AdParamBean[] AdParamsBeans = adConfigResponseBean.sences[i].adsParams;

            for (int j = 0; AdParamsBeans != null && j < AdParamsBeans.length; j++) {
                AdParamBean AdParamsBean = AdParamsBeans[j];
                if (AdParamsBean != null && AdParamsBean.adPlugins != null) {
                    AdParamsBean.adPlugins.loadAd(activity);
                }
            }
        }
    }

    /***
     * 提前加载某个场景下指定sdk的广告
     * @param activity
     * @param scenceName
     * @param sdk
     */
    public void loadAd(@NonNull Activity activity,String scenceName, String sdk) {
        // After adCallCheck passes, the scene and sdk lookups below are known to be non-null.
        if(!adCallCheck(scenceName,sdk)){
            return ;
        }
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adParamsMap.get(sdk);

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            adPlugin.loadAd(activity);
        }else {
            // The failure names the scene's ad type through adType.getTypeName().
            onShowAdFaileCallback(scenceName,sdk,0,"scenceName 配置下没有找到sdk(默认)名为" + sdk + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
    }
    /***
     * 提前加载某个场景下的默认广告
     * @param activity
     * @param scenceName
     */
    public void loadAd(@NonNull Activity activity,String scenceName) {
        if(!adCallCheck(scenceName)){
            return ;
        }
        // adCallCheck(scenceName) has already confirmed that adsParams[0] exists.
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adsParams[0];

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            adPlugin.loadAd(activity);
        }else {
            // With no SDK descriptor, the failure reports an empty sdk name.
            String sdkName = adParamBean.adSdk!=null?adParamBean.adSdk.getSdkName():"";
            onShowAdFaileCallback(scenceName,sdkName,0,"scenceName 配置下没有找到sdk(默认)名为" + sdkName + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
    }

    /***
     * 使用当前显示的Activity提前加载某个场景下的默认广告
     * @param scenceName
     */
    public void loadAd(String scenceName) {
        if(!adCallCheck(scenceName)){
            return ;
        }

        Activity activity = getCurShowActivity();
        if(activity == null) {
            // This failure is reported with empty scene and sdk names, although a scene name was
            // given.
            onShowAdFaileCallback("","",0,"App当前无可见的Activity,loadAllAd()不能执行，请稍后再试！");
            return;
        }

        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adsParams[0];

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            adPlugin.loadAd(activity);
        }else {
            String sdkName = "";
            if (adParamBean.adSdk != null) {
                sdkName = adParamBean.adSdk.getSdkName();
            }
            onShowAdFaileCallback(scenceName,sdkName,0,"没有找到sdk名为" + sdkName + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
    }

    /***
     * 查询某场景下指定sdk的广告是否已经准备好
     * @param scenceName
     * @param sdk
     * @return
     */
    public boolean isAdReady(String scenceName,String sdk) {
        // A readiness query also sends onFaile when a check fails, so polling a misconfigured
        // scene sends one failure callback per call.
        if(!adCallCheck(scenceName,sdk)){
            return false;
        }
        ADSenceBean adSenceBean = adConfigResponseBean.SencesMap.get(scenceName);

        AdParamBean adParamBean = adSenceBean.adParamsMap.get(sdk);

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            // The answer comes from the plugin alone; the framework keeps no ready state of its
            // own.
            return adPlugin.isAdReady();
        }else {
            onShowAdFaileCallback(scenceName,sdk,0,"没有找到sdk名为" + sdk + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
        return false;
    }

    /***
     * 查询此类型(默认)的广告是否已经准备好
     * @param scenceName
     * @return
     */
    public boolean isAdReady(String scenceName) {
        if(!adCallCheck(scenceName)){
            return false;
        }
        // Queries only the default entry; other SDK entries of the scene are not consulted.
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adsParams[0];

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            return adPlugin.isAdReady();
        }else {
            onShowAdFaileCallback(scenceName,"",0,"没有找到sdk名为" + (adParamBean.adSdk != null ? adParamBean.adSdk.getSdkName() : "") + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
        return false;
    }

    /***
     * 显示某场景下指定sdk的广告
     * @param scenceName
     * @param sdk
     * @param extra
     */
    public void showAd(String scenceName,String sdk, String extra) {

        // Checks run in this order: configuration and sdk key first, then the current Activity,
        // then the plugin.
        if(!adCallCheck(scenceName,sdk)){
            return ;
        }
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adParamsMap.get(sdk);
        String sdkName1 = "";
        if (adParamBean.adSdk != null) {
            sdkName1 = adParamBean.adSdk.getSdkName();
        }

        Activity showActivity = null;
        if (curShowActivity != null) {
            showActivity = curShowActivity.get();
        }
        if (showActivity == null) {
            // This failure carries the SDK descriptor's name, while the missing-plugin failure
            // below uses the caller's sdk key.
            onShowAdFaileCallback(scenceName,sdkName1,0,"App当前无可见的Activity,showAd()不能执行，请稍后再试！");
            return;
        }

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            //在执行show的时候重新获取最新的showActivity
            adPlugin.showAd(getCurShowActivity(), extra);
        }else {
            onShowAdFaileCallback(scenceName,sdk,0,"没有找到sdk名为" + sdk + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "的广告Plugin！");
        }
    }

    /***
     * 显示(默认)某场景下的广告
     * @param scenceName
     * @param extra  附加参数
     */
    public void showAd(String scenceName, String extra) {

        if(!adCallCheck(scenceName)){
            return ;
        }
        // The default entry is taken after adCallCheck(scenceName) has confirmed it exists.
        com.ixderia.adconfig.AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adsParams[0];
        String sdkName1 = "";
        if (adParamBean.adSdk != null) {
            sdkName1 = adParamBean.adSdk.getSdkName();
        }

        Activity showActivity = null;
        if (curShowActivity != null) {
            showActivity = curShowActivity.get();
        }
        if (showActivity == null) {
            onShowAdFaileCallback(scenceName,sdkName1,0,"App当前无可见的Activity,showAd()不能执行，请稍后再试！");
            return;
        }

        IAdPlugins adPlugin = adParamBean.adPlugins;
        if (adPlugin != null) {
            // Shows on the Activity captured above, which the null check has already passed.
            adPlugin.showAd(showActivity, extra);
        }else {
            onShowAdFaileCallback(scenceName,"",0,"没有找到sdk名为" + sdkName1 + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "的广告Plugin！");
        }
    }

    /***
     * 关闭某场景下指定sdk的广告
     * @param scenceName
     * @param sdk
     */
    public void closeAd(String scenceName,String sdk) {

        // Unlike showAd, close does not require a visible Activity.
        if(!adCallCheck(scenceName,sdk)){
            return ;
        }
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adParamsMap.get(sdk);

        IAdPlugins adPlugin = adParamBean.adPlugins;

        if (adPlugin != null) {
            // getCurShowActivity may be null here, and the plugin receives that value as is.
            adPlugin.closeAd(getCurShowActivity());
        }else {
            onShowAdFaileCallback(scenceName,sdk,0,"没有找到sdk名为" + sdk + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
    }

    /***
     * 关闭(默认)某场景下的广告
     * @param scenceName
     */
    public void closeAd(String scenceName) {

        if(!adCallCheck(scenceName)){
            return ;
        }
        // Closes the default entry only, which is the same one the single-argument showAd
        // displays.
        AdParamBean adParamBean = adConfigResponseBean.SencesMap.get(scenceName).adsParams[0];

        IAdPlugins adPlugin = adParamBean.adPlugins;

        if (adPlugin != null) {
            adPlugin.closeAd(getCurShowActivity());
        }else {
            // With no SDK descriptor, the failure message carries an empty sdk name.
            onShowAdFaileCallback(scenceName,"",0,"没有找到sdk名为" + (adParamBean.adSdk != null ? adParamBean.adSdk.getSdkName() : "") + "类型为" + adConfigResponseBean.SencesMap.get(scenceName).adType.getTypeName() + "广告Plugin！");
        }
    }

    /**框架的log输出，当前不输出任何日志*/
    private void logControl(String TAG,String log){
    }
}

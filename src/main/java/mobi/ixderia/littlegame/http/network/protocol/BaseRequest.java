/*
 * Holds everything needed to build one HTTP call: URL, type, headers, string parameters, files and
 * a raw data file, plus an optional tag and id. Subclasses supply the type. Callers fill the maps
 * through the add methods, which create each map on first use. NetWorkLogicManager reads
 * everything back through the getters.
 */
package mobi.ixderia.littlegame.http.network.protocol;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A subclass's name matters: the sender finds the response class by replacing "Request" with
 * "Response" in the request's class name.
 */
public abstract class BaseRequest {
    /**
     * Only these exact strings are matched when sending; POST_FORM, POST_FILE and POST_JSON are
     * internal labels, not HTTP method names.
     */
    public static final String REQUEST_TYPE_GET = "GET";
    public static final String REQUEST_TYPE_POST= "POST_FORM";
    public static final String REQUEST_TYPE_FILE = "POST_FILE";
    public static final String REQUEST_TYPE_JSON= "POST_JSON";

    //请求id
    protected String mRequestId;

    //请求url
    protected String mUrl;

    protected Object mTag;

    //请求参数
    protected Map<String, String> mDataParamMap;

    //请求头
    protected Map<String, String> mDataHeadMap;

    //上传文件
    protected Map<String, File> mFileParamMap;

    //上传多文件
    protected Map<String, List<String>> mFileListParamMap;

    //请求方式
    public abstract String getRequestType();

    //POST_FILE 方式上传的文件
    protected File mDataFile;

    /**
     * The map is a LinkedHashMap, so parameters go out in insertion order; repeating a key
     * overwrites the earlier value.
     */
    public void addParams(String key, String value){
        if(mDataParamMap==null){
            mDataParamMap = new LinkedHashMap<String, String>();
        }
        mDataParamMap.put(key, value);
    }

    public void addHead(String key, String value){
        if(mDataHeadMap==null){
            mDataHeadMap = new LinkedHashMap<String, String>();
        }
        mDataHeadMap.put(key, value);
    }

    /**
     * Numbers become strings via String.valueOf, e.g. 3 gives "3" and 1.5 gives "1.5", so JSON
     * requests send them quoted.
     */
    public void addParams(String key, int value){
        this.addParams(key, String.valueOf(value));
    }

    public void addParams(String key, double value){
        this.addParams(key, String.valueOf(value));
    }

    public void addFile(String key, File file){
        if(mFileParamMap==null){
            mFileParamMap = new LinkedHashMap<String, File>();
        }
        mFileParamMap.put(key, file);
    }

    /**
     * The list is stored as given, not copied, so changes made to it later are seen when the
     * request is sent.
     */
    public void addFileList(String key, List<String> list){
        if(mFileListParamMap==null){
            mFileListParamMap = new LinkedHashMap<String, List<String>>();
        }
        mFileListParamMap.put(key, list);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object mTag) {
        this.mTag = mTag;
    }

    public Map<String, String> getDataParamMap() {
        return mDataParamMap;
    }

    /**
     * Replaces the whole map: later addParams calls write into the map passed here, and null
     * clears all parameters.
     */
    public void setDataParamMap(Map<String, String> mDataParamMap) {
        this.mDataParamMap = mDataParamMap;
    }

    public Map<String, File> getFileParamMap() {
        return mFileParamMap;
    }

    public void setFileParamMap(Map<String, File> mFileParamMap) {
        this.mFileParamMap = mFileParamMap;
    }

    public File getDataFile() {
        return mDataFile;
    }

    public void setDataFile(File mDataFile) {
        this.mDataFile = mDataFile;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public void setRequestId(String mRequestId) {
        this.mRequestId = mRequestId;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public Map<String, List<String>> getmFileListParamMap() {
        return mFileListParamMap;
    }

    public void setmFileListParamMap(Map<String, List<String>> mFileListParamMap) {
        this.mFileListParamMap = mFileListParamMap;
    }

    public Map<String, String> getmDataHeadMap() {
        return mDataHeadMap;
    }

    public void setmDataHeadMap(Map<String, String> mDataHeadMap) {
        this.mDataHeadMap = mDataHeadMap;
    }

    /**
     * Written to the debug log before sending, with headers and parameters shown in full.
     */
    @Override
    public String toString() {
        return "BaseRequest{" +
                "mRequestId='" + mRequestId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTag=" + mTag +
                ", mDataParamMap=" + mDataParamMap +
                ", mDataHeadMap=" + mDataHeadMap +
                ", mFileParamMap=" + mFileParamMap +
                ", mFileListParamMap=" + mFileListParamMap +
                ", mDataFile=" + mDataFile +
                '}';
    }
}

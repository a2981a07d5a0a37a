/*
 * Declares one upload call that takes a list of strings, grade and isSame, and reports through
 * ISendImageListCallback.
 */
package mobi.ixderia.littlegamecenter.logic;

import java.util.List;

import mobi.ixderia.littlegamecenter.logic.callback.ISendImageListCallback;

public interface ICommonManager {
    /**
     * 上传图片列表
     */

    void sendImageList(List<String> list,String grade,String isSame, ISendImageListCallback iSendImageListCallback);
}

/*
 * Empty class with only a no-argument constructor; it carries no data.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/***
 * 解散下载界面
 *
 */
public class dismissDownloadGameEvent {

    public dismissDownloadGameEvent(){

    }

}

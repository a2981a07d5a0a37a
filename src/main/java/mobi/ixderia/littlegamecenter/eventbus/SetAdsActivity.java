/*
 * Empty class with only a no-argument constructor; it carries no data.
 */
package mobi.ixderia.littlegamecenter.eventbus;

/***
 * 需要播放广告的页面
 *
 */
public class SetAdsActivity {

    public SetAdsActivity(){

    }

}

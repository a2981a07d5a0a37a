/*
 * Requests a web ranking for a game, choosing between two endpoints by the fromGo value kept from
 * the constructor.
 */
package mobi.ixderia.littlegamecenter.network.game;

import mobi.ixderia.littlegamecenter.network.BaseAppRequest;

public class GetGameRankRequest extends BaseAppRequest {

    private String fromGo;

    public GetGameRankRequest(String gameId,String fromGo){
        this.fromGo=fromGo;
        addParams("game_id",gameId);
    }

    @Override
    protected String getApiUrl() {
            // "2" selects /out_rank/h5_plt_top, while "1", null or any other value selects
            // /rank/h5_plt_top. equals is called on the literal, so a null fromGo does not throw.
            if("1".equals(fromGo)){
               return "/rank/h5_plt_top";
            }else if("2".equals(fromGo)){
                return "/out_rank/h5_plt_top";
            }else{
                return "/rank/h5_plt_top";
            }
    }

}

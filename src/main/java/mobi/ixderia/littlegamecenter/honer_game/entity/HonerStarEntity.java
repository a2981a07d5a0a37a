/*
 * Models nested star and charm data as plain objects with getters and setters. The top level holds
 * share and charm totals, a PropsBean of text and voice settings, and a list of ListBeanX. Each
 * ListBeanX groups ListBean entries under an act id and a date description, and each ListBean
 * carries ranking and charm figures plus a GameInfoBean for its game. HonorStarAdapter and
 * HonorStarNewAdapter take ListBeanX as their row type, so one row stands for one act together
 * with its inner list.
 */
package mobi.ixderia.littlegamecenter.honer_game.entity;

import java.util.List;

public class HonerStarEntity {
    /**
     * Not included in toString, unlike be_star_cnt, charm_val, props and list.
     */
    private String share_url;
    /**
     * Also left out of toString.
     */
    private int worship_charm_val;
    private int be_star_cnt;
    /**
     * Null when unset; getProps returns the reference as is.
     */
    private PropsBean props;
    private int charm_val;
    /**
     * The getter returns this same list, so edits made through it change the entity; it is null
     * until set.
     */
    private List<ListBeanX> list;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getWorship_charm_val() {
        return worship_charm_val;
    }

    public void setWorship_charm_val(int worship_charm_val) {
        this.worship_charm_val = worship_charm_val;
    }

    public int getBe_star_cnt() {
        return be_star_cnt;
    }

    public void setBe_star_cnt(int be_star_cnt) {
        this.be_star_cnt = be_star_cnt;
    }

    public PropsBean getProps() {
        return props;
    }

    public void setProps(PropsBean props) {
        this.props = props;
    }

    public int getCharm_val() {
        return charm_val;
    }

    public void setCharm_val(int charm_val) {
        this.charm_val = charm_val;
    }

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Groups a text flag, a voice url and a voice update id; it has no toString, so the outer
     * toString prints it in Object's default class-name-and-hash form.
     */
    public static class PropsBean {

        private String text_flag;
        private String voice_flag_url;
        private int voice_update_id;

        public String getText_flag() {
            return text_flag;
        }

        public void setText_flag(String text_flag) {
            this.text_flag = text_flag;
        }

        public String getVoice_flag_url() {
            return voice_flag_url;
        }

        public void setVoice_flag_url(String voice_flag_url) {
            this.voice_flag_url = voice_flag_url;
        }

        public int getVoice_update_id() {
            return voice_update_id;
        }

        public void setVoice_update_id(int voice_update_id) {
            this.voice_update_id = voice_update_id;
        }
    }

    /**
     * One act's block: its id, a date description string and the ListBean entries under it; this
     * is the item type the star adapters bind per row.
     */
    public static class ListBeanX {

        private int act_id;
        private String act_date_desc;
        /**
         * Same field name as the outer list but a different element type, ListBean, so getList
         * means something different at each level.
         */
        private List<ListBean> list;

        public int getAct_id() {
            return act_id;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public String getAct_date_desc() {
            return act_date_desc;
        }

        public void setAct_date_desc(String act_date_desc) {
            this.act_date_desc = act_date_desc;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * rank, game_id, charm_val and worship_cnt are Strings here while province_rank and
             * national_rank are ints, so any numeric use of the Strings needs parsing.
             */
            private String rank;
            private String game_id;
            private String charm_val;
            private String worship_cnt;
            /**
             * Null until set; the game's name and image urls live here rather than on ListBean
             * itself.
             */
            private GameInfoBean gameInfo;
            private int province_rank;
            private int national_rank;
            private String province;

            public String getGame_id() {
                return game_id;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getCharm_val() {
                return charm_val;
            }

            public void setCharm_val(String charm_val) {
                this.charm_val = charm_val;
            }

            public String getWorship_cnt() {
                return worship_cnt;
            }

            public void setWorship_cnt(String worship_cnt) {
                this.worship_cnt = worship_cnt;
            }

            public GameInfoBean getGameInfo() {
                return gameInfo;
            }

            public void setGameInfo(GameInfoBean gameInfo) {
                this.gameInfo = gameInfo;
            }

            public int getProvince_rank() {
                return province_rank;
            }

            public void setProvince_rank(int province_rank) {
                this.province_rank = province_rank;
            }

            public int getNational_rank() {
                return national_rank;
            }

            public void setNational_rank(int national_rank) {
                this.national_rank = national_rank;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Repeats game_id from its ListBean, so the two are read separately and this code does
             * not keep them in step.
             */
            public static class GameInfoBean {

                private String game_id;
                private String game_name;
                private String img_url;
                private String cover_url;
                private String median_cover_url;

                public String getGame_id() {
                    return game_id;
                }

                public void setGame_id(String game_id) {
                    this.game_id = game_id;
                }

                public String getGame_name() {
                    return game_name;
                }

                public void setGame_name(String game_name) {
                    this.game_name = game_name;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public void setCover_url(String cover_url) {
                    this.cover_url = cover_url;
                }

                public String getMedian_cover_url() {
                    return median_cover_url;
                }

                public void setMedian_cover_url(String median_cover_url) {
                    this.median_cover_url = median_cover_url;
                }
            }
        }
    }

    /**
     * Joins be_star_cnt, props, charm_val and list; the nested beans have no toString of their
     * own, so they print in Object's default form, and a null props or list prints as null.
     */
    @Override
    public String toString() {
        return "HonerStarEntity{" +
                "be_star_cnt=" + be_star_cnt +
                ", props=" + props +
                ", charm_val=" + charm_val +
                ", list=" + list +
                '}';
    }
}

/*
 * Deserialized task list with a finished value and a list of task entries; everything is read-only
 * except each entry's status. Both classes are Serializable, so an instance can be put into an
 * Intent or Bundle as an extra.
 */
package mobi.ixderia.littlegamecenter.modle;

import java.io.Serializable;
import java.util.List;

public class TaskBean implements Serializable {
    private int finished;
    private List<TaskInfo> list;

    public int getFinished() {
        return finished;
    }

    public List<TaskInfo> getList() {
        return list;
    }

    public static class TaskInfo implements Serializable {
        private int id;
        private int type;
        private int status;
        private String desc;
        private String heart;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in the file, so a task's status can be changed in place in the list the
         * caller already holds, without a new TaskBean.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public String getHeart() {
            return heart;
        }
    }
}

package image.edit.ntwo.entity;

/**
 * The backend's answer to api/getPolicyInfo: where the policy page is.
 */
public class PolicyInfoModel {
    private int code;
    private Policy obj;

    public int getCode() {
        return code;
    }

    public Policy getObj() {
        return obj;
    }

    public static class Policy {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}

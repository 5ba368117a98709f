/*
 * Carries the result of a gateway call: a success flag, a reason string and an optional Head
 * holding an action and a user id.
 */
package com.dranoza.dranoza.api.zapi.gateway;

public class BasicResult {

    private Head head;
    private String reason;
    protected boolean success; 

    public BasicResult() {}

    public boolean isSuccess() {
        return success;
    }

    public Head getHead() {
        return head;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns null when no Head is set, rather than throwing.
     */
    public String getUserId() {
    	return head!=null? head.userId : null;
    }
    
    public static class Head {
        private String action;
        private String userId;

        public Head(String action, String userId) {
            this.action = action;
            this.userId = userId;
        }

        public String getAction() {
            return action;
        }

        public String getUserId() {
            return userId;
        }
    }
}

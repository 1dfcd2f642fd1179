/*
 * Read-only holder for a user reply: an int e and a nested o with type, tel and name; nothing here
 * assigns the fields, so they stay 0 or null unless filled reflectively.
 */
package com.example.user.main.UserEntity;

/**
 * 用户信息：{"e":1,"o":{"type","tel","name"}}
 */
public class NewUserInfo {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private String type;
        private String tel;
        private String name;

        public String getType() {
            return type;
        }

        public String getTel() {
            return tel;
        }

        public String getName() {
            return name;
        }
    }
}

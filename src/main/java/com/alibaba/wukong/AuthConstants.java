package com.alibaba.wukong;

public class AuthConstants {

    /**
     * The value indexes the server lists of AuthExtension: 0 online, 1 sandbox.
     */
    public enum Environment {
        ONLINE(0), SANDBOX(1);

        private final int value;

        Environment(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

package com.umeng.message.common.inter;

/**
 * Stand-in for Umeng push's tag manager interface (no registry serves the SDK); only its
 * Result is used: jsonString holds the answer as JSON.
 */
public interface ITagManager {

    class Result {
        public String jsonString;

        public Result(String jsonString) {
            this.jsonString = jsonString;
        }
    }
}

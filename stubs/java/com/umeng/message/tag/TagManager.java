package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng push's TagManager (no registry serves the SDK).
 * Tags are not kept: adding and deleting succeed with an empty JSON result, and the tag list is
 * empty.
 */
public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    public void addTags(TCallBack callback, String... tags) {
        callback.onMessage(true, new ITagManager.Result("{}"));
    }

    public void deleteTags(TCallBack callback, String... tags) {
        callback.onMessage(true, new ITagManager.Result("{}"));
    }

    public void getTags(TagListCallBack callback) {
        callback.onMessage(true, new ArrayList<String>());
    }
}

package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * The home page: the nine squares' counts (CountDataEntity). Each count is 0 until the area that
 * owns the data registers it with store.counter(key, user -> ...).
 */
public class HomeRoutes implements Area {
    static final String[] COUNT_KEYS = {
            "bidsBidNum", "interviewInvitationNum", "collectionPostNum", "vocationalTrainingNum",
            "entryNoticeNum", "bidsTaskfinishNum", "deliveryFeedbackNum", "positionRecommendNum",
            "bidsTaskingNum", "examNumber", "taskSingleNumber", "trainNumber", "meTrainNumber"
    };

    @Override
    public void register(Router router, Store store) {
        // ApiConfig.nineSquaresUrl
        router.get("/v1/ninesquares", request -> {
            Store.User user = request.requireUser();
            JSONObject result = new JSONObject(true);
            for (String key : COUNT_KEYS) {
                result.put(key, 0);
            }
            for (Map.Entry<String, ToIntFunction<Store.User>> counter : store.counters().entrySet()) {
                result.put(counter.getKey(), counter.getValue().applyAsInt(user));
            }
            return Response.ok(result);
        });
    }
}

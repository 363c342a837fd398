package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resume sections: list, add, show, change and delete the entries of each section list of a
 * resume record (work, education, projects, skills, languages, training, student awards, school
 * duties, practical experience; record shape in ResumeRoutes), and the person's training logs
 * (table "cultivates"). Each add/change checks the fields the screens send and writes the
 * section item in the shape the app's entities read.
 */
public class ResumeSectionRoutes implements Area {
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})(?:-(\\d{1,2}))?(?:[ T].*)?");
    private static final int PAGE_SIZE = 10;

    /** Reads and checks one section's fields from a request (all of them: add and edit send the whole form). */
    private interface Fields {
        JSONObject read(Request request);
    }

    private Store store;
    private JSONObject options;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        this.options = new JSONObject();
        options.putAll(store.seed().getJSONObject("resumeOptions"));
        options.putAll(store.seed().getJSONObject("sectionOptions"));
        Map<Integer, JSONObject> cultivates = store.table("cultivates");
        JSONArray seeded = store.seed().getJSONArray("cultivates");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject log = JSON.parseObject(seeded.getJSONObject(i).toJSONString());
            cultivates.put(log.getIntValue("id"), log);
        }

        // form sections: list ?rId= -> {"data": [...]}, add (POST, rId), detail, change (PUT), delete
        section(router, "/v1/workundergos", "/v1/workundergo", "workUndergos", this::work);
        section(router, "/v1/educationexperience", "/v1/educationexperience", "educationExperiences", this::education);
        section(router, "/v1/projectexperiencess", "/v1/projectexperiences", "projectExperiences", this::project);
        section(router, "/v1/individualabilitys", "/v1/individualability", "individualAbilities", this::skill);
        section(router, "/v1/individuallanguageabilitys", "/v1/individuallanguageability", "individualLanguageAbilities",
                this::language);
        section(router, "/v1/trainingexperiences", "/v1/trainingexperience", "trainingExperience", this::training);

        // ApiConfig.schoolExperiencesUrl: JSON bodies; type 1 student awards, type 2 school duties
        router.get("/v1/schoolExperiences", request -> {
            JSONObject resume = ResumeRoutes.ownResume(store, request, "resume_id");
            return Response.ok(ResumeRoutes.section(resume, schoolKey(request.param("type"))));
        });
        router.post("/v1/schoolExperiences", request -> {
            JSONObject resume = ResumeRoutes.ownResume(store, request, "resumeId");
            return Response.ok(add(resume, schoolKey(request.param("type")), school(request)));
        });
        router.get("/v1/schoolExperiences/{id}", request -> Response.ok(item(request, schoolSection(request))));
        router.put("/v1/schoolExperiences/{id}", request -> {
            String key = schoolSection(request);
            if (!key.equals(schoolKey(request.param("type")))) {
                throw ApiError.unprocessable("类型不正确");
            }
            return Response.ok(change(resumeOf(request, key), item(request, key), school(request)));
        });
        router.delete("/v1/schoolExperiences/{id}", request -> {
            String key = schoolSection(request);
            return remove(resumeOf(request, key), key, item(request, key));
        });

        // ApiConfig.practicalExperienceUrl: list and add by mPersonResumeId; the change is a POST to /{id}
        router.get("/v1/practical-experience", request -> Response.ok(
                ResumeRoutes.section(ResumeRoutes.ownResume(store, request, "mPersonResumeId"), "practicalExperiences")));
        router.post("/v1/practical-experience", request -> {
            JSONObject resume = ResumeRoutes.ownResume(store, request, "mPersonResumeId");
            return Response.ok(add(resume, "practicalExperiences", practical(request)));
        });
        router.get("/v1/practical-experience/{id}", request -> Response.ok(item(request, "practicalExperiences")));
        router.post("/v1/practical-experience/{id}", request -> Response.ok(change(resumeOf(request, "practicalExperiences"),
                item(request, "practicalExperiences"), practical(request))));
        router.delete("/v1/practical-experience/{id}", request -> remove(resumeOf(request, "practicalExperiences"),
                "practicalExperiences", item(request, "practicalExperiences")));

        // ApiConfig.cultivateUrl: the person's training logs, paged ?currentPage=
        router.get("/v1/cultivate", request -> {
            Store.User user = request.requireUser();
            List<JSONObject> own = new ArrayList<>();
            synchronized (cultivates) {
                for (JSONObject log : cultivates.values()) {
                    if (log.getIntValue("userId") == user.id) {
                        own.add(log);
                    }
                }
            }
            own.sort((a, b) -> Integer.compare(b.getIntValue("id"), a.getIntValue("id")));
            int lastPage = Math.max(1, (own.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            String current = request.param("currentPage");
            int page = current == null ? 1 : Math.max(1, number(current, "页码不正确"));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(own.size(), page * PAGE_SIZE); i++) {
                data.add(logView(own.get(i)));
            }
            JSONObject result = new JSONObject(true);
            result.put("currentPage", page);
            result.put("last_page", lastPage);
            // the list stops paging when currentPage >= total: pages, as the other paged answers count
            result.put("total", lastPage);
            result.put("data", data);
            return Response.ok(result);
        });
        router.post("/v1/cultivate", request -> {
            Store.User user = request.requireUser();
            JSONObject log = new JSONObject(true);
            log.put("id", store.nextId("cultivate"));
            log.put("userId", user.id);
            log.putAll(cultivate(request));
            log.put("cultivate_classify", options.getJSONObject("cultivateClassify"));
            cultivates.put(log.getIntValue("id"), log);
            return Response.ok(logView(log));
        });
        router.get("/v1/cultivate/{id}", request -> Response.ok(logView(ownLog(request))));
        router.put("/v1/cultivate/{id}", request -> {
            JSONObject log = ownLog(request);
            log.putAll(cultivate(request));
            return Response.ok(logView(log));
        });
        router.delete("/v1/cultivate/{id}", request -> {
            cultivates.remove(ownLog(request).getIntValue("id"));
            return Response.ok(message("删除成功"));
        });
    }

    /** The five routes of a form section keyed by the resume's list {@code key}. */
    private void section(Router router, String listPath, String itemPath, String key, Fields fields) {
        router.get(listPath, request -> {
            JSONObject result = new JSONObject(true);
            result.put("data", ResumeRoutes.section(ResumeRoutes.ownResume(store, request, "rId"), key));
            return Response.ok(result);
        });
        router.post(itemPath, request ->
                Response.ok(add(ResumeRoutes.ownResume(store, request, "rId"), key, fields.read(request))));
        router.get(itemPath + "/{id}", request -> Response.ok(item(request, key)));
        router.put(itemPath + "/{id}", request ->
                Response.ok(change(resumeOf(request, key), item(request, key), fields.read(request))));
        router.delete(itemPath + "/{id}", request -> remove(resumeOf(request, key), key, item(request, key)));
    }

    //region the fields of each section

    private JSONObject work(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("startTime", day(request.param("startTime"), "请选择入职时间"));
        fields.put("endTime", day(request.param("endTime"), "请选择离职时间"));
        order(fields.getString("startTime"), fields.getString("endTime"));
        fields.put("companyName", text(request.param("companyName"), "公司名称不能为空"));
        fields.put("positionsObj", baseData(30, request.param("positionsId"), "请选择职能类别"));
        fields.put("positionsName", text(request.param("positionsName"), "岗位名称不能为空"));
        fields.put("responsibility", text(request.param("responsibility"), "职责描述不能为空"));
        String industry = request.param("industryName");
        fields.put("industryName", picked(industry) ? baseData(31, industry, "行业不存在") : null);
        fields.put("department", optional(request.param("department")));
        fields.put("scaleOfCompany", optional(request.param("scaleOfCompany")));
        fields.put("natureOfBusiness", optional(request.param("natureOfBusiness")));
        fields.put("reportTo", optional(request.param("reportTo")));
        String salary = request.param("annualSalary");
        fields.put("annualSalary", picked(salary) ? byId("nowRange", salary, "薪资情况不正确") : null);
        return fields;
    }

    private JSONObject education(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("startTime", day(request.param("startTime"), "请选择入学时间"));
        fields.put("endTime", day(request.param("endTime"), "请选择毕业时间"));
        order(fields.getString("startTime"), fields.getString("endTime"));
        String school = text(request.param("schoolName"), "学校不能为空");
        fields.put("schoolId", schoolId(school));
        fields.put("schoolName", school);
        fields.put("educationBackground", byId("education", request.param("educationBackground"), "请选择学历"));
        fields.put("specialty", text(request.param("specialty"), "专业不能为空"));
        fields.put("specialtyDescribe", optional(request.param("specialtyDescribe")));
        fields.put("isStudyAbroad", byKey("yesNo", orDefault(request.param("isStudyAbroad"), "no"), "是否海外不正确"));
        fields.put("isRecruitment", byKey("yesNo", orDefault(request.param("isRecruitment"), "no"), "是否统招不正确"));
        return fields;
    }

    private JSONObject project(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("startAt", day(request.param("startAt"), "请选择项目开始时间"));
        fields.put("endAt", day(request.param("endAt"), "请选择项目结束时间"));
        order(fields.getString("startAt"), fields.getString("endAt"));
        fields.put("name", text(request.param("name"), "项目名称不能为空"));
        fields.put("industryId", baseData(31, request.param("industryId"), "请选择所涉及的行业"));
        fields.put("vocationalSkillId", baseData(30, request.param("vocationalSkillId"), "请选择职能类型"));
        fields.put("jobDescription", text(request.param("jobDescription"), "工作描述不能为空"));
        fields.put("projectIntroduce", text(request.param("projectIntroduce"), "项目介绍不能为空"));
        fields.put("projectCycleId", byId("projectPeriods", request.param("projectCycleId"), "请选择项目周期"));
        fields.put("groupStatusId", byId("teamStatuses", request.param("groupStatusId"), "请选择团队状态"));
        fields.put("projectScaleOfCompanyId", byId("projectScales", request.param("projectScaleOfCompanyId"), "请选择公司项目规模"));
        fields.put("individualRoleId", byId("projectRoles", request.param("individualRoleId"), "请选择项目中的角色"));
        fields.put("caseConclusionId", byId("projectConclusions", request.param("caseConclusionId"), "请选择项目的总结及效益"));
        fields.put("handleCase", optional(request.param("handleCase")));
        fields.put("projectUrl", optional(request.param("projectUrl")));
        return fields;
    }

    private JSONObject skill(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("abilitiesName", baseData(19, request.param("abilitiesName"), "请选择技能"));
        fields.put("masterDegree", byKey("masterDegree", request.param("masterDegree"), "请选择掌握程度"));
        return fields;
    }

    private JSONObject language(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("abilitiesName", byId("languages", request.param("abilitiesName"), "请选择语种"));
        fields.put("masterDegree", byKey("masterDegree", request.param("masterDegree"), "请选择掌握程度"));
        fields.put("literacy", byKey("masterDegree", request.param("literacy"), "请选择读写能力"));
        fields.put("hearAboutAbility", byKey("masterDegree", request.param("hearAboutAbility"), "请选择听说能力"));
        fields.put("languageLevel", optional(request.param("languageLevel")));
        return fields;
    }

    private JSONObject training(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("startTime", day(request.param("startTime"), "请选择开始时间"));
        fields.put("endTime", day(request.param("endTime"), "请选择结束时间"));
        order(fields.getString("startTime"), fields.getString("endTime"));
        fields.put("organizationName", text(request.param("organizationName"), "培训机构不能为空"));
        fields.put("trainingName", text(request.param("trainingName"), "培训课程不能为空"));
        fields.put("remart", optional(request.param("remart")));
        fields.put("isShowTrainExperience", byKey("yesNo", orDefault(request.param("isShowTrainExperience"), "no"), "是否显示不正确"));
        return fields;
    }

    /** Student awards and school duties: title, times in ms, description, status. */
    private JSONObject school(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("title", text(request.param("title"), "名称不能为空"));
        long begin = millis(request.param("beginTime"));
        if (begin <= 0) {
            throw ApiError.unprocessable("请选择时间");
        }
        fields.put("beginTime", begin);
        long end = millis(request.param("endTime"));
        if (end > 0 && end < begin) {
            throw ApiError.unprocessable("开始时间不能晚于结束时间");
        }
        fields.put("endTime", end > 0 ? end : null);
        fields.put("description", optional(request.param("description")));
        fields.put("status", number(orDefault(request.param("status"), "0"), "显示状态不正确"));
        return fields;
    }

    private JSONObject practical(Request request) {
        JSONObject fields = new JSONObject(true);
        // the screens pick a month ("2013-7 00:00:00"): kept as "yyyy-MM"
        fields.put("start_at", day(request.param("start_at"), "请选择开始时间").substring(0, 7));
        fields.put("end_at", day(request.param("end_at"), "请选择结束时间").substring(0, 7));
        order(fields.getString("start_at"), fields.getString("end_at"));
        fields.put("practical_name", text(request.param("practical_name"), "实践名称不能为空"));
        fields.put("practical_describe", optional(request.param("practical_describe")));
        int show = number(orDefault(request.param("is_show"), "2"), "是否展示不正确");
        if (show != 1 && show != 2) {
            throw ApiError.unprocessable("是否展示不正确");
        }
        fields.put("is_show", show);
        return fields;
    }

    private JSONObject cultivate(Request request) {
        JSONObject fields = new JSONObject(true);
        fields.put("name", text(request.param("name"), "培训名称不能为空"));
        fields.put("address", text(request.param("address"), "培训地点不能为空"));
        int type = number(request.param("type"), "请选择培训类型");
        if (find(options.getJSONArray("trainTypes"), "key", String.valueOf(type)) == null) {
            throw ApiError.unprocessable("请选择培训类型");
        }
        fields.put("type", type);
        fields.put("start_at", day(request.param("start_at"), "请选择开始时间"));
        fields.put("end_at", day(request.param("end_at"), "请选择结束时间"));
        order(fields.getString("start_at"), fields.getString("end_at"));
        int people = number(request.param("number"), "培训人数不正确");
        if (people <= 0) {
            throw ApiError.unprocessable("培训人数不正确");
        }
        fields.put("number", people);
        return fields;
    }

    //endregion

    //region items

    private JSONObject add(JSONObject resume, String key, JSONObject fields) {
        checkUnlocked(resume);
        JSONObject item = new JSONObject(true);
        item.put("id", store.nextId("resumeItem"));
        item.putAll(fields);
        ResumeRoutes.section(resume, key).add(item);
        ResumeRoutes.touch(resume);
        return item;
    }

    private JSONObject change(JSONObject resume, JSONObject item, JSONObject fields) {
        checkUnlocked(resume);
        item.putAll(fields);
        ResumeRoutes.touch(resume);
        return item;
    }

    private Response remove(JSONObject resume, String key, JSONObject item) {
        checkUnlocked(resume);
        ResumeRoutes.section(resume, key).remove(item);
        ResumeRoutes.touch(resume);
        return Response.ok(message("删除成功"));
    }

    /** The caller's item {id} of that section; 404 when unknown or another person's. */
    private JSONObject item(Request request, String key) {
        return ResumeRoutes.sectionItem(store, request.requireUser(), key, itemId(request));
    }

    private JSONObject resumeOf(Request request, String key) {
        return ResumeRoutes.resumeOfItem(store, request.requireUser(), key, itemId(request));
    }

    /** The section (awards or duties) that holds item {id}; 404 when neither does. */
    private String schoolSection(Request request) {
        Store.User user = request.requireUser();
        for (String key : List.of("studentAwards", "schoolDuties")) {
            try {
                ResumeRoutes.sectionItem(store, user, key, itemId(request));
                return key;
            } catch (ApiError e) {
                // not in this one
            }
        }
        throw ApiError.notFound("记录不存在");
    }

    private static String schoolKey(String type) {
        if ("1".equals(type)) {
            return "studentAwards";
        }
        if ("2".equals(type)) {
            return "schoolDuties";
        }
        throw ApiError.unprocessable("类型不正确");
    }

    private JSONObject ownLog(Request request) {
        Store.User user = request.requireUser();
        JSONObject log = store.table("cultivates").get(itemId(request));
        if (log == null || log.getIntValue("userId") != user.id) {
            throw ApiError.notFound("记录不存在");
        }
        return log;
    }

    /** A training log as TrainLogEntity.DataEntity reads it: type as type_obj {key, name}. */
    private JSONObject logView(JSONObject log) {
        JSONObject view = JSON.parseObject(log.toJSONString(), com.alibaba.fastjson.parser.Feature.OrderedField);
        view.remove("userId");
        JSONObject type = find(options.getJSONArray("trainTypes"), "key", log.getString("type"));
        JSONObject typeObj = new JSONObject(true);
        typeObj.put("key", log.getIntValue("type"));
        typeObj.put("name", type == null ? "" : type.getString("name"));
        view.put("type_obj", typeObj);
        return view;
    }

    private static void checkUnlocked(JSONObject resume) {
        if (resume.getBooleanValue("locked")) {
            throw ApiError.unprocessable("简历已锁定，不能修改");
        }
    }

    private static int itemId(Request request) {
        try {
            return Integer.parseInt(request.param("id").trim());
        } catch (RuntimeException e) {
            throw ApiError.notFound("记录不存在");
        }
    }

    //endregion

    //region checks

    private static String text(String value, String error) {
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.unprocessable(error);
        }
        return value;
    }

    private static String optional(String value) {
        return value == null ? "" : value;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** An id the picker left unset comes as "", "0" or "-1". */
    private static boolean picked(String value) {
        try {
            return value != null && Integer.parseInt(value.trim()) > 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static int number(String value, String error) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw ApiError.unprocessable(error);
        }
    }

    /** "2019-3-5", "2019-03-05 00:00:00", "2019-03" (the first) or ms -> "yyyy-MM-dd". */
    private static String day(String value, String error) {
        if (value != null && value.trim().matches("\\d{9,}")) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(value.trim())));
        }
        Matcher matcher = value == null ? null : DAY.matcher(value.trim());
        if (matcher == null || !matcher.matches()) {
            throw ApiError.unprocessable(error);
        }
        int year = Integer.parseInt(matcher.group(1));
        int month = Integer.parseInt(matcher.group(2));
        int date = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
        try {
            return java.time.LocalDate.of(year, month, date).toString();
        } catch (java.time.DateTimeException e) {
            throw ApiError.unprocessable(error);
        }
    }

    private static void order(String start, String end) {
        if (start.compareTo(end) > 0) {
            throw ApiError.unprocessable("开始时间不能晚于结束时间");
        }
    }

    private static long millis(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.unprocessable("时间格式不正确");
        }
    }

    private JSONObject baseData(int type, String id, String error) {
        JSONObject entry = null;
        JSONArray entries = store.seed().getJSONArray("baseData");
        for (int i = 0; id != null && entries != null && i < entries.size(); i++) {
            JSONObject candidate = entries.getJSONObject(i);
            if (candidate.getIntValue("type") == type && id.trim().equals(candidate.getString("id"))) {
                entry = candidate;
            }
        }
        if (entry == null) {
            throw ApiError.unprocessable(error);
        }
        return idName(entry.getIntValue("id"), entry.getString("name"));
    }

    /** The school's id in the school picker's data (type 2), 0 for a school typed by hand. */
    private int schoolId(String name) {
        JSONArray entries = store.seed().getJSONArray("baseData");
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (entry.getIntValue("type") == 2 && entry.getIntValue("pid") != 0 && name.equals(entry.getString("name"))) {
                return entry.getIntValue("id");
            }
        }
        return 0;
    }

    private JSONObject byId(String list, String id, String error) {
        JSONObject entry = id == null ? null : find(options.getJSONArray(list), "id", id.trim());
        if (entry == null) {
            throw ApiError.unprocessable(error);
        }
        return idName(entry.getIntValue("id"), entry.getString("name"));
    }

    private JSONObject byKey(String list, String key, String error) {
        JSONObject entry = key == null ? null : find(options.getJSONArray(list), "key", key);
        if (entry == null) {
            throw ApiError.unprocessable(error);
        }
        JSONObject result = new JSONObject(true);
        result.put("key", entry.getString("key"));
        result.put("value", entry.getString("value"));
        return result;
    }

    private static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.getJSONObject(i).getString(field).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject idName(int id, String name) {
        JSONObject result = new JSONObject(true);
        result.put("id", id);
        result.put("name", name);
        return result;
    }

    private static JSONObject message(String text) {
        JSONObject result = new JSONObject(true);
        result.put("msg", text);
        return result;
    }

    //endregion
}

package com.obsarex.event;

import com.obsarex.entity.CityEntity;
import com.obsarex.entity.PerceptioningLicenseEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;

import java.util.List;

/**
 * Des: EventBus 事件类. EventBus delivers by class, so every poster and subscriber names the
 * nested class here. Posters and subscribers often call one value by different names; such
 * names are kept as accessors of the same field, so what one side sets the other side reads.
 */
public final class EventMessages {

    private EventMessages() {
    }

    /**
     * 刷新事件. type tells subscribers which screen should reload; refresh is the flag they check.
     */
    public static class RefreshEvent {
        private int type;
        private boolean refresh;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // getCode, getFlag, setCode, setFlag, setWhat, setAction, setRefreshType: the type.
        public int getCode() {
            return type;
        }

        public void setCode(int code) {
            this.type = code;
        }

        public int getFlag() {
            return type;
        }

        public void setFlag(int flag) {
            this.type = flag;
        }

        public void setWhat(int what) {
            this.type = what;
        }

        public void setAction(int action) {
            this.type = action;
        }

        public void setRefreshType(int refreshType) {
            this.type = refreshType;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        // isSuccess, isTargeted, isIntercepted and the setters below: the refresh flag.
        public boolean isSuccess() {
            return refresh;
        }

        public void setSuccess(boolean success) {
            this.refresh = success;
        }

        public boolean isTargeted() {
            return refresh;
        }

        public boolean isIntercepted() {
            return refresh;
        }

        public void setRefreshing(boolean refreshing) {
            this.refresh = refreshing;
        }

        public void setRefreshed(boolean refreshed) {
            this.refresh = refreshed;
        }

        public void setNeedRefresh(boolean needRefresh) {
            this.refresh = needRefresh;
        }
    }

    /**
     * 登录事件: phone and password to fill in; a non-empty password logs in at once.
     */
    public static class LoginEvent {
        private String phone;
        private String password;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * 推送事件: type picks the screen to open.
     */
    public static class PushEvent {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // setCode: the type.
        public void setCode(int code) {
            this.type = code;
        }
    }

    /**
     * 计划事件: a task plan (date, content, attachment) or an uploaded file.
     */
    public static class PlanEvent {
        private int type;
        private long planDate;
        private String planContent;
        /** 附件地址 */
        private String planAnnex;
        private String fileName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getPlanDate() {
            return planDate;
        }

        public void setPlanDate(long planDate) {
            this.planDate = planDate;
        }

        public String getPlanContent() {
            return planContent;
        }

        public void setPlanContent(String planContent) {
            this.planContent = planContent;
        }

        public String getPlanAnnex() {
            return planAnnex;
        }

        public void setPlanAnnex(String planAnnex) {
            this.planAnnex = planAnnex;
        }

        // getAnnexUrl, getAnnexPath, getFileUrl, setFileUrl, setAnnexFile: the attachment.
        public String getAnnexUrl() {
            return planAnnex;
        }

        public String getAnnexPath() {
            return planAnnex;
        }

        public String getFileUrl() {
            return planAnnex;
        }

        public void setFileUrl(String fileUrl) {
            this.planAnnex = fileUrl;
        }

        /** Keeps the file's path; null stays null. */
        public void setAnnexFile(java.io.File annexFile) {
            this.planAnnex = annexFile == null ? null : annexFile.getPath();
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * 简历选择事件: the resume picked for a delivery or a bid.
     */
    public static class ResumeSelectEvent {
        private int type;
        private int resumeId;
        private String title;

        public int getType() {
            return type;
        }

        // getStatus: the type.
        public int getStatus() {
            return type;
        }

        public int getResumeId() {
            return resumeId;
        }

        public String getTitle() {
            return title;
        }

        // Set by ResumeManager.postResumeEvent, the one poster.
        public void setType(int type) {
            this.type = type;
        }

        public void setResumeId(int resumeId) {
            this.resumeId = resumeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 描述编辑事件: the text of a description screen and its length; type names the screen.
     */
    public static class PracticalDescEvent {
        private int type;
        private String content;
        private int count;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // setStatus: the type.
        public void setStatus(int status) {
            this.type = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        // getDesc, getDescription, getText, setDesc, setDescription: the content.
        public String getDesc() {
            return content;
        }

        public void setDesc(String desc) {
            this.content = desc;
        }

        public String getDescription() {
            return content;
        }

        public void setDescription(String description) {
            this.content = description;
        }

        public String getText() {
            return content;
        }

        public int getCount() {
            return count;
        }

        // getLength, setLength, setWordCount: the count.
        public int getLength() {
            return count;
        }

        public void setLength(int length) {
            this.count = length;
        }

        public void setWordCount(int wordCount) {
            this.count = wordCount;
        }
    }

    /**
     * 简历栏目状态事件: type names the resume section, checked whether it has content.
     */
    public static class AbilityListEvent {
        private int type;
        private boolean checked;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // setStep: the type.
        public void setStep(int step) {
            this.type = step;
        }

        public boolean isChecked() {
            return checked;
        }

        // setCompleted, setHasData, setHasItems, setRefresh, setNeedRefresh: the checked flag.
        public void setCompleted(boolean completed) {
            this.checked = completed;
        }

        public void setHasData(boolean hasData) {
            this.checked = hasData;
        }

        public void setHasItems(boolean hasItems) {
            this.checked = hasItems;
        }

        public void setRefresh(boolean refresh) {
            this.checked = refresh;
        }

        public void setNeedRefresh(boolean needRefresh) {
            this.checked = needRefresh;
        }
    }

    /**
     * 职位筛选事件: type 1 from the full-time filter, 2 from the part-time filter.
     */
    public static class FilterEvent {
        private int type;
        private String province;
        private int provinceId;
        private String city;
        private int cityId;
        private String area;
        private int areaId;
        private String address;
        private String keyword;
        private String recentSearches;
        private String industry;
        private int industryId;
        private String position;
        private int positionId;
        private int releaseTimeType;
        private String releaseTimeName;
        private int workTypeId;
        private String workTypeName;
        private int distanceType;
        private String workAreaName;
        private double latitude;
        private double longitude;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        // getFilterType, setSourceType: the type.
        public int getFilterType() {
            return type;
        }

        public void setSourceType(int sourceType) {
            this.type = sourceType;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceName(String provinceName) {
            this.province = provinceName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public int getProvinceCode() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityName(String cityName) {
            this.city = cityName;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCityCode() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getArea() {
            return area;
        }

        public String getDistrict() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaName(String areaName) {
            this.area = areaName;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getAreaCode() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getWorkAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSearchContent() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getSearchLog() {
            return recentSearches;
        }

        public void setRecentSearches(String recentSearches) {
            this.recentSearches = recentSearches;
        }

        public String getIndustryCategory() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public String getPositionCategory() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getFunctionId() {
            return positionId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        /** The release time choice (an index); its text is getReleaseTimeStr. */
        public int getReleaseTime() {
            return releaseTimeType;
        }

        public void setReleaseTimeType(int releaseTimeType) {
            this.releaseTimeType = releaseTimeType;
        }

        public String getReleaseTimeStr() {
            return releaseTimeName;
        }

        /** The release time text. */
        public void setReleaseTime(String releaseTime) {
            this.releaseTimeName = releaseTime;
        }

        public void setReleaseTimeName(String releaseTimeName) {
            this.releaseTimeName = releaseTimeName;
        }

        public int getWorkType() {
            return workTypeId;
        }

        public void setWorkTypeId(int workTypeId) {
            this.workTypeId = workTypeId;
        }

        public String getWorkTypeStr() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public int getAreaRange() {
            return distanceType;
        }

        public void setDistanceType(int distanceType) {
            this.distanceType = distanceType;
        }

        public String getAreaRangeStr() {
            return workAreaName;
        }

        public void setWorkAreaName(String workAreaName) {
            this.workAreaName = workAreaName;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * 任务筛选事件.
     */
    public static class MissionFilterEvent {
        private String searchContent;
        private String commissionType;
        private int commissionIndex;
        private String industryType;
        private int industryId;
        private String functionType;
        private int functionId;
        private String releaseTime;
        private int releaseTimeId;

        public String getTitle() {
            return searchContent;
        }

        public void setSearchContent(String searchContent) {
            this.searchContent = searchContent;
        }

        public String getCommission() {
            return commissionType;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public int getCommissionId() {
            return commissionIndex;
        }

        public void setCommissionIndex(int commissionIndex) {
            this.commissionIndex = commissionIndex;
        }

        public String getIndustryCategory() {
            return industryType;
        }

        public void setIndustryType(String industryType) {
            this.industryType = industryType;
        }

        public int getIndustryId() {
            return industryId;
        }

        public void setIndustryId(int industryId) {
            this.industryId = industryId;
        }

        public String getPositionCategory() {
            return functionType;
        }

        public void setFunctionType(String functionType) {
            this.functionType = functionType;
        }

        public int getFunctionId() {
            return functionId;
        }

        public void setFunctionId(int functionId) {
            this.functionId = functionId;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public int getReleaseTimeId() {
            return releaseTimeId;
        }

        public void setReleaseTimeId(int releaseTimeId) {
            this.releaseTimeId = releaseTimeId;
        }
    }

    /**
     * 推荐明细筛选事件: pageType 1 is the personal page, 2 the company page.
     */
    public static class RecommendFilterEvent {
        private int pageType;
        private String startTime;
        private String endTime;
        private String verifiedStatus;
        private String expendStatus;

        public int getPageType() {
            return pageType;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getVerifiedStatus() {
            return verifiedStatus;
        }

        // getVerified: the verified status.
        public String getVerified() {
            return verifiedStatus;
        }

        public void setVerifiedStatus(String verifiedStatus) {
            this.verifiedStatus = verifiedStatus;
        }

        public String getExpendStatus() {
            return expendStatus;
        }

        // getExpend: the expend status.
        public String getExpend() {
            return expendStatus;
        }

        public void setExpendStatus(String expendStatus) {
            this.expendStatus = expendStatus;
        }
    }

    /**
     * 期望城市事件: the cities picked.
     */
    public static class CityListEvent {
        private List<ProvinceCityAreaEntity> cityList;

        public List<ProvinceCityAreaEntity> getCityList() {
            return cityList;
        }

        // getData: the city list.
        public List<ProvinceCityAreaEntity> getData() {
            return cityList;
        }

        public void setCityList(List<ProvinceCityAreaEntity> cityList) {
            this.cityList = cityList;
        }
    }

    /**
     * 户口所在地事件: a province name and a city.
     */
    public static class CityChangedEvent {
        private String province;
        private CityEntity city;

        public String getProvince() {
            return province;
        }

        public CityEntity getCity() {
            return city;
        }
    }

    /**
     * 绑定事件: the phone or email just bound.
     */
    public static class EmailChangedEvent {
        private String email;
        private String phone;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        // setValue: the phone.
        public void setValue(String phone) {
            this.phone = phone;
        }
    }

    /**
     * 营业执照识别事件.
     */
    public static class LicenseInfoEvent {
        private PerceptioningLicenseEntity licenseInfo;

        public PerceptioningLicenseEntity getLicenseEntity() {
            return licenseInfo;
        }

        public void setLicenseInfo(PerceptioningLicenseEntity licenseInfo) {
            this.licenseInfo = licenseInfo;
        }
    }

    /**
     * 定位事件: the region of the last location fix.
     */
    public static class LocationEvent {
        private int type;
        private String province;
        private String city;
        private String district;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    /**
     * 简历名称修改事件.
     */
    public static class ResumeNameChangedEvent {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

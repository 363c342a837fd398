/*
 * Shows one resume per ViewPager page. Each page inflates a preview layout and fills it from the
 * matching list entry: creation and update times, status and purpose labels, lock state, and one
 * nested RecyclerView per filled-in section. Every clickable view on a page stores its resume as
 * the view tag and uses this adapter as its click handler. onClick reads that tag and passes the
 * resume to a listener method chosen by view id. Pages are stored by position, so destroyItem can
 * find the view to remove.
 */
package com.obsarex.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.entity.ResumesEntity;
import com.obsarex.holder.ResumePreviewHolder;
import com.obsarex.listener.OnItemEventListener;
import com.obsarex.manager.CustomLinearLayoutManager;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class ResumePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final List<ResumesEntity.DataEntity> resumes;
    /**
     * Holds the page views by position. If a position is instantiated again, append replaces its
     * earlier view. Entries are never removed, so a destroyed page stays here until its position
     * is rebuilt.
     */
    private final SparseArray<View> views;


    private static final String TAG = "ba";
    private ResumePreviewEntity previewEntity;
    private OnItemEventListener<ResumesEntity.DataEntity> listener = null;

    public ResumePagerAdapter(List<ResumesEntity.DataEntity> resumes, OnItemEventListener<ResumesEntity.DataEntity> listener) {
        this.resumes = resumes;
        this.views = new SparseArray<View>();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return resumes == null ? 0 : resumes.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so addView supplies MATCH_PARENT sizes and the
        // page fills the pager.
        View view = View.inflate(container.getContext(), R.layout.sub_resumes_item, null);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Binding runs after the view is attached. A new holder is made for every page, because
        // inflated views are never reused.
        bindItem(new ResumePreviewHolder(view), position);
        views.append(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position in the map, not taken from the object argument. Both
        // are the same view because instantiateItem returns the view itself.
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem uses the page view itself as the key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and re-create every page on
        // notifyDataSetChanged. Pages therefore pick up edited or reordered resumes instead of
        // keeping stale bindings.
        return PagerAdapter.POSITION_NONE;
    }

    private void bindItem(ResumePreviewHolder holder, int position) {
        // The loading stub is shown first. It is hidden either in the else branch below or at the
        // end of bindWorkUndergos. That method is called last, so the stub stays visible until
        // every section is bound.
        holder.loadingViewStub.setVisibility(View.VISIBLE);
        // The create date is inserted into the localized format string from resources. The update
        // time on the next line works the same way.
        holder.createTime.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_resumes_create_time), resumes.get(position).getCreateDate()));
        holder.updateTime.setText(String.format(YFHRApplication.getAppContext().getString(R.string.text_resumes_update_time), resumes.get(position).getModifyDate()));
        holder.stateName.setText(getOnlineStatusText(resumes.get(position).getOnlineStatus()));
        holder.type.setText(getPurposeText(resumes.get(position).getPurpose()));
        // Each button carries its resume as a tag, so onClick can recover the data without knowing
        // the page position.
        holder.refreshButton.setTag(resumes.get(position));
        holder.copyButton.setTag(resumes.get(position));
        holder.previewButton.setTag(resumes.get(position));
        holder.editButton.setTag(resumes.get(position));
        holder.refreshButton.setOnClickListener(this);
        holder.copyButton.setOnClickListener(this);
        holder.previewButton.setOnClickListener(this);
        holder.editButton.setOnClickListener(this);
        // The lock state decides whether the delete button and the status and type views become
        // interactive.
        bindLockState(resumes.get(position), holder);
        if (!ObjectUtils.isEmptyValue(resumes.get(position))) {
            bindPositionInfo(holder, resumes.get(position));
            bindEducationExperiences(holder, resumes.get(position));
            bindTrainingExperiences(holder, resumes.get(position));
            bindLanguageAbilities(holder, resumes.get(position));
            bindProjectExperiences(holder, resumes.get(position));
            bindWorkUndergos(holder, resumes.get(position));
        } else {
            holder.loadingViewStub.setVisibility(View.GONE);
        }
    }

    private void bindLockState(ResumesEntity.DataEntity entity, ResumePreviewHolder holder) {
        // If the lock flag is missing, the lock icon, delete button and status views keep their
        // layout defaults and get no click listener.
        if (ObjectUtils.isEmptyValue(entity.getLocked())) {
            return;
        }
        // A locked resume shows the lock icon and hides delete. The status-change, status-name and
        // type views get no tag or listener, so taps on them do nothing. Refresh, copy, preview
        // and edit stay wired from bindItem.
        if (entity.getLocked()) {
            holder.lockedIcon.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setTag(entity);
            holder.stateChange.setTag(entity);
            holder.stateName.setTag(entity);
            holder.type.setTag(entity);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.lockedIcon.setVisibility(View.GONE);
            holder.stateChange.setOnClickListener(this);
            holder.deleteButton.setOnClickListener(this);
            holder.stateName.setOnClickListener(this);
            holder.type.setOnClickListener(this);
        }
    }

    /**
     * 获取在线状态文字
     */
    private String getOnlineStatusText(Integer onlineStatus) {
        // Status 1 maps to values[0] and status 2 to values[1]. Any other value, for example 5,
        // falls back to values[0], the same text as 1. A null status gives an empty label.
        String[] values = YFHRApplication.getAppContext().getResources().getStringArray(R.array.resume_online_state_type);
        if (ObjectUtils.isEmptyValue(onlineStatus)) {
            return "";
        }
        switch (onlineStatus) {
            case 1:
                return values[0];
            case 2:
                return values[1];
            default:
                return values[0];
        }
    }

    /**
     * 获取简历目的文字
     */
    private String getPurposeText(Integer purpose) {
        // Purpose 1 to 3 map to values[0] to values[2]. Any other code, for example 0, falls back
        // to values[0], and null gives an empty label.
        String[] values = YFHRApplication.getAppContext().getResources().getStringArray(R.array.resume_type);
        if (ObjectUtils.isEmptyValue(purpose)) {
            return "";
        }
        switch (purpose) {
            case 1:
                return values[0];
            case 2:
                return values[1];
            case 3:
                return values[2];
            default:
                return values[0];
        }
    }

    /**
     * 绑定教育经历
     */
    private void bindEducationExperiences(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        List<ResumePreviewEntity.EducationExperiencesEntity> educationExperiences = entity.getEducationExperiences();
        // The section is made visible only when the list is non-null and has items. Otherwise it
        // keeps its visibility from the freshly inflated layout. The training, language and
        // project methods follow the same pattern.
        if (educationExperiences != null && educationExperiences.size() > 0) {
            holder.educationExperienceLayout.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(holder.educationExperienceList, LinearLayoutManager.VERTICAL, false);
            // A new layout manager and adapter are created on every bind, because each page has
            // its own RecyclerView.
            EducationExperienceAdapter educationAdapter = new EducationExperienceAdapter(educationExperiences);
            holder.educationExperienceList.setLayoutManager(layoutManager);
            holder.educationExperienceList.setAdapter(educationAdapter);
        }
    }

    /**
     * 绑定工作经历
     */
    private void bindWorkUndergos(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        List<ResumePreviewEntity.WorkUndergosEntity> workUndergos = entity.getWorkUndergos();
        if (workUndergos != null && workUndergos.size() > 0) {
            holder.workExperienceLayout.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(holder.workExperienceList, LinearLayoutManager.VERTICAL, false);
            WorkExperienceAdapter workAdapter = new WorkExperienceAdapter(workUndergos);
            holder.workExperienceList.setLayoutManager(layoutManager);
            holder.workExperienceList.setAdapter(workAdapter);
            // The stub is hidden in both branches. Because this method runs last, its end marks
            // the page as fully bound.
            holder.loadingViewStub.setVisibility(View.GONE);
        } else {
            holder.loadingViewStub.setVisibility(View.GONE);
        }


    }

    /**
     * 绑定求职意向信息
     */
    private void bindPositionInfo(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        // The block is shown when at least one of position, salary range or expected city is
        // present. For example, with only a city set, the job-function and salary texts are left
        // blank and the address shows the city.
        if (!(ObjectUtils.isEmptyValue(entity.getPosition()) && ObjectUtils.isEmptyValue(entity.getSalaryRange()) && ObjectUtils.isEmptyValue(entity.getExpectCity()))) {
            holder.jobIntentionLayout.setVisibility(View.VISIBLE);
            // Position and salary range are objects whose name is shown. The city is used directly
            // as text.
            holder.jobFunction.setText(ObjectUtils.isEmptyValue(entity.getPosition()) ? "" : entity.getPosition().getName());
            holder.salaryExpectation.setText(ObjectUtils.isEmptyValue(entity.getSalaryRange()) ? "" : entity.getSalaryRange().getName());
            holder.workAddress.setText(ObjectUtils.isEmptyValue(entity.getExpectCity()) ? "" : entity.getExpectCity());
        }
    }

    /**
     * 绑定职业培训
     */
    private void bindTrainingExperiences(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        List<ResumePreviewEntity.TrainingExperienceEntity> trainingExperiences = entity.getTrainingExperience();
        if (trainingExperiences != null && trainingExperiences.size() > 0) {
            holder.trainingExperienceLayout.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(holder.trainingExperienceList, LinearLayoutManager.VERTICAL, false);
            TrainingExperienceAdapter trainingAdapter = new TrainingExperienceAdapter(trainingExperiences);
            holder.trainingExperienceList.setLayoutManager(layoutManager);
            holder.trainingExperienceList.setAdapter(trainingAdapter);
        }
    }

    /**
     * 绑定语言能力
     */
    private void bindLanguageAbilities(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> languageAbilities = entity.getIndividualLanguageAbilities();
        if (languageAbilities != null && languageAbilities.size() > 0) {
            holder.languageCompetenceLayout.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(holder.languageCompetenceList, LinearLayoutManager.VERTICAL, false);
            LanguageAbilityAdapter languageAdapter = new LanguageAbilityAdapter(languageAbilities);
            holder.languageCompetenceList.setLayoutManager(layoutManager);
            holder.languageCompetenceList.setAdapter(languageAdapter);
        }
    }

    /**
     * 绑定项目经历
     */
    private void bindProjectExperiences(ResumePreviewHolder holder, ResumesEntity.DataEntity entity) {
        List<ResumePreviewEntity.ProjectExperiencesEntity> projectExperiences = entity.getProjectExperiences();
        if (projectExperiences != null && projectExperiences.size() > 0) {
            holder.projectExperienceLayout.setVisibility(View.VISIBLE);
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(holder.projectExperienceList, LinearLayoutManager.VERTICAL, false);
            ProjectExperienceAdapter2 projectAdapter = new ProjectExperienceAdapter2(projectExperiences);
            holder.projectExperienceList.setLayoutManager(layoutManager);
            holder.projectExperienceList.setAdapter(projectAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id selects which listener callback receives the resume, so the
        // receiver must tell actions apart by callback. Status change and status name both go to
        // onItemLongClick, delete to onItemChildClick, refresh to onItemChanged, edit to
        // onItemFocus, copy to onItemSelected, preview to onItemChildLongClick, and type to
        // onItemClick.
        switch (v.getId()) {
            case R.id.tv_sub_resumes_state_change:
                // Without a listener, every case just breaks and the tap is ignored.
                if (listener != null) {
                    // The cast relies on the tag set in bindItem or bindLockState. Any view routed
                    // here was given a resume tag before its listener was attached.
                    listener.onItemLongClick(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.tv_sub_resumes_state_name:
                if (listener != null) {
                    listener.onItemLongClick(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.btn_resumes_delete:
                if (listener != null) {
                    listener.onItemChildClick(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.btn_sub_resumes_refresh:
                if (listener != null) {
                    listener.onItemChanged(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.btn_sub_resumes_edit:
                if (listener != null) {
                    listener.onItemFocus(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.btn_sub_resumes_copy:
                if (listener != null) {
                    listener.onItemSelected(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            case R.id.btn_sub_resumes_preview:
                if (listener != null) {
                    listener.onItemChildLongClick(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
            // The type view reaches this case only for unlocked resumes, because bindLockState
            // attaches its listener only in the unlocked branch.
            case R.id.tv_sub_resumes_type:
                if (listener != null) {
                    listener.onItemClick(v, (ResumesEntity.DataEntity) v.getTag());
                }
                break;
        }
    }
}

/*
 * RecyclerView holder for one language row of the resume preview that caches five text views and
 * the layout around the language level. The lookups run once per inflated row, after super(root),
 * so binding a recycled row only sets text.
 */
package com.obsarex.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarex.client.R;

public class ResumeLanguageHolder extends RecyclerView.ViewHolder
{
    public final TextView languageType;
    public final TextView masteryDegree;
    public final TextView literacy;
    public final TextView listeningSpeakingAbility;
    public final TextView languageLevel;

    /**
     * Kept apart from languageLevel so the enclosing row can be shown or hidden as a whole, not
     * just its text.
     */
    public final LinearLayout languageLevelLayout;

    public ResumeLanguageHolder(View root)
    {
        super(root);

        languageType = (TextView)root.findViewById(R.id.tv_resume_preview_language_type);
        masteryDegree = (TextView)root.findViewById(R.id.tv_resume_preview_mastery_degree);
        literacy = (TextView)root.findViewById(R.id.tv_resume_preview_literacy);
        listeningSpeakingAbility = (TextView)root.findViewById(R.id.tv_resume_preview_listening_and_speaking_ability);
        languageLevel = (TextView)root.findViewById(R.id.tv_resume_preview_language_level);
        languageLevelLayout = (LinearLayout)root.findViewById(R.id.ll_resume_preview_language_level);
    }
}

/*
 * Connects the activity's view fields to the views in its layout and sets up click handling, then
 * clears those fields on unbind. bind looks up each view id in source through the finder, casts
 * the view to the field's widget type and stores it on the target. Three of the views also get a
 * listener that forwards to the target's single onClick, which tells them apart by view id. unbind
 * is meant to follow bind, as the activity's ButterKnife.unbind call in onDestroy does; after it
 * every view field is null.
 */
package com.obsarex.client.task;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obsarex.client.R;

public class LookBidDocumentActivity$$ViewBinder<T extends LookBidDocumentActivity>
        implements ButterKnife.ViewBinder<T>
{
    /**
     * findRequiredView throws an exception naming the description string when the id is missing
     * from the layout, and castView does the same when the view is not the declared widget type,
     * so a layout mismatch fails here at bind time instead of showing up later as a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // The back button is kept in a local because it is used twice, as a field and as a click
        // source; the description names both uses so an error message points at either.
        View view1 = (View)finder.findRequiredView(source, R.id.imgBtn_header_reorder, "field 'backImgBtn' and method 'onClick'");

        target.backImgBtn = ((ImageButton)finder.castView(view1, R.id.imgBtn_header_reorder, "field 'backImgBtn'"));
        // DebouncingOnClickListener drops further clicks that arrive while one is being handled,
        // so a quick double tap does not run onClick twice in a row.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        // Views that only need a field are found and cast in one expression and get no listener.
        target.titleTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_header_title, "field 'titleTV'"), R.id.tv_header_title, "field 'titleTV'"));

        target.actionImgBtn = ((ImageButton)finder.castView((View)finder.findRequiredView(source, R.id.imgBtn_header_action, "field 'actionImgBtn'"), R.id.imgBtn_header_action, "field 'actionImgBtn'"));

        target.positionTitleTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_title, "field 'positionTitleTV'"), R.id.tv_look_bid_document_title, "field 'positionTitleTV'"));

        target.salaryTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_salary, "field 'salaryTV'"), R.id.tv_look_bid_document_salary, "field 'salaryTV'"));

        target.publishTimeTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_publish_time, "field 'publishTimeTV'"), R.id.tv_look_bid_document_publish_time, "field 'publishTimeTV'"));

        target.endTimeTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_end_time, "field 'endTimeTV'"), R.id.tv_look_bid_document_end_time, "field 'endTimeTV'"));

        target.deliverBidTimeTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_deliver_bid_time, "field 'deliverBidTimeTV'"), R.id.tv_look_bid_document_deliver_bid_time, "field 'deliverBidTimeTV'"));

        target.selectResumeTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_select_resume, "field 'selectResumeTV'"), R.id.tv_look_bid_document_select_resume, "field 'selectResumeTV'"));

        // The resume link is handled like the back button: it gets a field plus a forwarded click,
        // which the activity uses to open the resume preview.
        View view2 = (View)finder.findRequiredView(source, R.id.tv_look_bid_document_look_resume, "field 'lookResumeTV' and method 'onClick'");

        target.lookResumeTV = ((TextView)finder.castView(view2, R.id.tv_look_bid_document_look_resume, "field 'lookResumeTV'"));
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        target.cashDepositTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_cash_deposit, "field 'cashDepositTV'"), R.id.tv_look_bid_document_cash_deposit, "field 'cashDepositTV'"));

        target.skillDescTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_skill_desc, "field 'skillDescTV'"), R.id.tv_look_bid_document_skill_desc, "field 'skillDescTV'"));

        target.bidReasonTV = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_look_bid_document_bid_reason, "field 'bidReasonTV'"), R.id.tv_look_bid_document_bid_reason, "field 'bidReasonTV'"));

        // The attachment link is the last clickable view; its click reaches onClick, which opens
        // the download screen with the URL recorded after the bid loaded.
        View view3 = (View)finder.findRequiredView(source, R.id.tv_look_bid_document_look_enclosure, "field 'lookEnclosureTV' and method 'onClick'");

        target.lookEnclosureTV = ((TextView)finder.castView(view3, R.id.tv_look_bid_document_look_enclosure, "field 'lookEnclosureTV'"));
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    /**
     * Nulls the same 14 fields that bind set, so the activity stops holding views after
     * destruction; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target)
    {
        target.backImgBtn = null;
        target.titleTV = null;
        target.actionImgBtn = null;
        target.positionTitleTV = null;
        target.salaryTV = null;
        target.publishTimeTV = null;
        target.endTimeTV = null;
        target.deliverBidTimeTV = null;
        target.selectResumeTV = null;
        target.lookResumeTV = null;
        target.cashDepositTV = null;
        target.skillDescTV = null;
        target.bidReasonTV = null;
        target.lookEnclosureTV = null;
    }
}

/*
 * Connects MeFragment's fields to views in the inflated layout by resource id and routes clicks on
 * eight of those views to onViewClicked. Each lookup goes through findRequiredView, which throws
 * with the quoted field or method description if the id is missing, so the layout must contain
 * every id used here. Clicked views are also kept in private fields, and unbind uses them to
 * detach the listeners after clearing the fragment's fields.
 */
package com.sj.woekapp.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.woekapp.R;
import com.sj.woekapp.ui.widget.CuToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and then used as the marker that bindings are gone.
     */
    private MeFragment target;

    /**
     * These views are held only so that unbind can remove their click listeners later.
     */
    private View viewCircleImage;
    private View viewRenping;
    private View viewFinancialCredit;
    private View viewQiangdan;
    private View viewMy;
    private View viewReportList;
    private View viewMyArticle;
    private View viewSetup;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // One local is reused for each lookup that also needs a listener.
        View view;
        target.tooBar = Utils.findRequiredViewAsType(source, R.id.too_bar, "field 'tooBar'", CuToolBar.class);
        view = Utils.findRequiredView(source, R.id.circleImageView, "field 'circleImageView' and method 'onViewClicked'");
        // castView checks that the found view has the expected class before assigning it.
        target.circleImageView = Utils.castView(view, R.id.circleImageView, "field 'circleImageView'", CircleImageView.class);
        viewCircleImage = view;
        // The debouncing listener drops repeat clicks that come before it re-enables itself, and
        // then forwards to the fragment's single click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level_, "field 'tvLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_renping, "field 'tvRenping' and method 'onViewClicked'");
        target.tvRenping = Utils.castView(view, R.id.tv_renping, "field 'tvRenping'", TextView.class);
        viewRenping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is a plain View, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.lay_financial_credit, "field 'layFinancialView' and method 'onViewClicked'");
        target.layFinancialView = view;
        viewFinancialCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qiangdan, "field 'tvQiangdan' and method 'onViewClicked'");
        target.tvQiangdan = Utils.castView(view, R.id.tv_qiangdan, "field 'tvQiangdan'", TextView.class);
        viewQiangdan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_, "field 'tvMyCustomer' and method 'onViewClicked'");
        target.tvMyCustomer = Utils.castView(view, R.id.tv_my_, "field 'tvMyCustomer'", TextView.class);
        viewMy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two spacers get no listeners; they are only shown or hidden together with the
        // finance rows.
        target.financeSpaceView = Utils.findRequiredView(source, R.id.space_jinrong, "field 'financeSpaceView'");
        target.setupSpaceView = Utils.findRequiredView(source, R.id.space_jinrong1, "field 'setupSpaceView'");
        // These three entries have no field in the fragment and are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.tv_report_list, "method 'onViewClicked'");
        viewReportList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_article, "method 'onViewClicked'");
        viewMyArticle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setup, "method 'onViewClicked'");
        viewSetup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the state reads as unbound from this point
        // on.
        this.target = null;

        target.tooBar = null;
        target.circleImageView = null;
        target.tvUserName = null;
        target.tvPhone = null;
        target.tvLevel = null;
        target.tvRenping = null;
        target.layFinancialView = null;
        target.tvQiangdan = null;
        target.tvMyCustomer = null;
        target.financeSpaceView = null;
        target.setupSpaceView = null;

        // Removing the listeners drops the anonymous classes that still hold the fragment as
        // target, and each view field is then cleared.
        viewCircleImage.setOnClickListener(null);
        viewCircleImage = null;
        viewRenping.setOnClickListener(null);
        viewRenping = null;
        viewFinancialCredit.setOnClickListener(null);
        viewFinancialCredit = null;
        viewQiangdan.setOnClickListener(null);
        viewQiangdan = null;
        viewMy.setOnClickListener(null);
        viewMy = null;
        viewReportList.setOnClickListener(null);
        viewReportList = null;
        viewMyArticle.setOnClickListener(null);
        viewMyArticle = null;
        viewSetup.setOnClickListener(null);
        viewSetup = null;
    }
}

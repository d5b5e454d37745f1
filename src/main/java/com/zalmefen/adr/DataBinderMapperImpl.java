package com.zalmefen.adr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.adr.binding.AppItemBindingImpl;
import com.zalmefen.adr.binding.BottomSheetBindingImpl;
import com.zalmefen.adr.binding.ContactEmailBindingImpl;
import com.zalmefen.adr.binding.DividerSectionBindingImpl;
import com.zalmefen.adr.binding.ProfileItemBindingImpl;
import com.zalmefen.adr.binding.ProfileRowBindingImpl;
import com.zalmefen.adr.binding.RedemptionDetailBindingImpl;
import com.zalmefen.adr.binding.RedemptionItemBindingImpl;
import com.zalmefen.adr.binding.RedemptionItemBindingImpl2;
import com.zalmefen.adr.binding.ToggleItemBindingImpl;

import java.util.HashMap;

/**
 * The app module's data binding mapper, as the data binding compiler would generate it: it maps
 * each binding layout to its binding class, checking the root's "layout/<name>_0" tag. The
 * layouts carry those tags already; the binding classes live in com.zalmefen.adr.binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_BOTTOMSHEETPROFILEHELPCONTECT = 1;
    private static final int LAYOUT_FRAGMENTINAPPUPDATE = 2;
    private static final int LAYOUT_FRAGMENTSHARELINK = 3;
    private static final int LAYOUT_ITEMONLINEOFFERHISTORY = 4;
    private static final int LAYOUT_ITEMPROFILECARD = 5;
    private static final int LAYOUT_ITEMPROFILEROW = 6;
    private static final int LAYOUT_ITEMPROFILEROWEMPTY = 7;
    private static final int LAYOUT_ITEMPROFILESWITCH = 8;
    private static final int LAYOUT_ITEMREDEMPTIONMONTHITEM = 9;
    private static final int LAYOUT_ITEMSAVINGMONTHITEM = 10;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_profile_help_contect, LAYOUT_BOTTOMSHEETPROFILEHELPCONTECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_app_update, LAYOUT_FRAGMENTINAPPUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_link, LAYOUT_FRAGMENTSHARELINK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_online_offer_history, LAYOUT_ITEMONLINEOFFERHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_card, LAYOUT_ITEMPROFILECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_row, LAYOUT_ITEMPROFILEROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_row_empty, LAYOUT_ITEMPROFILEROWEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_switch, LAYOUT_ITEMPROFILESWITCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_redemption_month_item, LAYOUT_ITEMREDEMPTIONMONTHITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_saving_month_item, LAYOUT_ITEMSAVINGMONTHITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_BOTTOMSHEETPROFILEHELPCONTECT:
                    if ("layout/bottomsheet_profile_help_contect_0".equals(tag)) {
                        return new ContactEmailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_profile_help_contect is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTINAPPUPDATE:
                    if ("layout/fragment_in_app_update_0".equals(tag)) {
                        return new AppItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_in_app_update is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTSHARELINK:
                    if ("layout/fragment_share_link_0".equals(tag)) {
                        return new BottomSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_share_link is invalid. Received: " + tag);
                case LAYOUT_ITEMONLINEOFFERHISTORY:
                    if ("layout/item_online_offer_history_0".equals(tag)) {
                        return new RedemptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_online_offer_history is invalid. Received: " + tag);
                case LAYOUT_ITEMPROFILECARD:
                    if ("layout/item_profile_card_0".equals(tag)) {
                        return new ProfileItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_profile_card is invalid. Received: " + tag);
                case LAYOUT_ITEMPROFILEROW:
                    if ("layout/item_profile_row_0".equals(tag)) {
                        return new ProfileRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_profile_row is invalid. Received: " + tag);
                case LAYOUT_ITEMPROFILEROWEMPTY:
                    if ("layout/item_profile_row_empty_0".equals(tag)) {
                        return new DividerSectionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_profile_row_empty is invalid. Received: " + tag);
                case LAYOUT_ITEMPROFILESWITCH:
                    if ("layout/item_profile_switch_0".equals(tag)) {
                        return new ToggleItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_profile_switch is invalid. Received: " + tag);
                case LAYOUT_ITEMREDEMPTIONMONTHITEM:
                    if ("layout/item_redemption_month_item_0".equals(tag)) {
                        return new RedemptionItemBindingImpl2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_redemption_month_item is invalid. Received: " + tag);
                case LAYOUT_ITEMSAVINGMONTHITEM:
                    if ("layout/item_saving_month_item_0".equals(tag)) {
                        return new RedemptionDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_saving_month_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding layout here has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

        static {
            sKeys.put("layout/bottomsheet_profile_help_contect_0", R.layout.bottomsheet_profile_help_contect);
            sKeys.put("layout/fragment_in_app_update_0", R.layout.fragment_in_app_update);
            sKeys.put("layout/fragment_share_link_0", R.layout.fragment_share_link);
            sKeys.put("layout/item_online_offer_history_0", R.layout.item_online_offer_history);
            sKeys.put("layout/item_profile_card_0", R.layout.item_profile_card);
            sKeys.put("layout/item_profile_row_0", R.layout.item_profile_row);
            sKeys.put("layout/item_profile_row_empty_0", R.layout.item_profile_row_empty);
            sKeys.put("layout/item_profile_switch_0", R.layout.item_profile_switch);
            sKeys.put("layout/item_redemption_month_item_0", R.layout.item_redemption_month_item);
            sKeys.put("layout/item_saving_month_item_0", R.layout.item_saving_month_item);
        }
    }
}

/*
 * Resolves data-binding layouts to their binding classes. A layout resource id is first mapped to
 * a private index from 1 to 25 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder switches on that
 * index, checks that the root view's tag is the expected layout/NAME_0 string and builds the
 * matching BindingImpl. getLayoutId goes the other way, from tag string to resource id, via
 * InnerLayoutIdLookup, and convertBrIdToString turns BR ids into variable names. The constants,
 * both tables and the switch list the same 25 layouts, so adding one needs an entry in each.
 */
package com.zenbevia.gk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbevia.gk.databinding.BookSetActivityBindingImpl;
import com.zenbevia.gk.databinding.DepartFragmentBindingImpl;
import com.zenbevia.gk.databinding.ExecuteActivityBindingImpl;
import com.zenbevia.gk.databinding.GiveOutActivityBindingImpl;
import com.zenbevia.gk.databinding.HomeFragmentBindingImpl;
import com.zenbevia.gk.databinding.ManagementTaskActivityBindingImpl;
import com.zenbevia.gk.databinding.MoreToolsActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemBookActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemDepartFragmentBindingImpl;
import com.zenbevia.gk.databinding.ProblemPreviewActivityBindingImpl;
import com.zenbevia.gk.databinding.ProblemPreviewLandscapeActivityBindingImpl;
import com.zenbevia.gk.databinding.RecemFragmentBindingImpl;
import com.zenbevia.gk.databinding.SelectHomeToolActivityBindingImpl;
import com.zenbevia.gk.databinding.SelectTemplateFragmentBindingImpl;
import com.zenbevia.gk.databinding.SelectToolActivityBindingImpl;
import com.zenbevia.gk.databinding.SelectedMvvmActivityBindingImpl;
import com.zenbevia.gk.databinding.StatisticalPeriodActivityBindingImpl;
import com.zenbevia.gk.databinding.StatisticalRulesFragmentBindingImpl;
import com.zenbevia.gk.databinding.SupervisorActivityBindingImpl;
import com.zenbevia.gk.databinding.TableChindFragmentBindingImpl;
import com.zenbevia.gk.databinding.TableFragmentBindingImpl;
import com.zenbevia.gk.databinding.TheCournFragmentBindingImpl;
import com.zenbevia.gk.databinding.UnitCompleteActivityBindingImpl;
import com.zenbevia.gk.databinding.UnitDetailActivityBindingImpl;
import com.zenbevia.gk.databinding.WorkSettingActivityBindingImpl;

import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean a layout not listed here.
   */
  private static final int LAYOUT_BOOKSETACTIVITY = 1;
  private static final int LAYOUT_DEPARTFRAGMENT = 2;
  private static final int LAYOUT_EXECUTEACTIVITY = 3;
  private static final int LAYOUT_GIVEOUTACTIVITY = 4;
  private static final int LAYOUT_HOMEFRAGMENT = 5;
  private static final int LAYOUT_MANAGEMENTTASKACTIVITY = 6;
  private static final int LAYOUT_MORETOOLSACTIVITY = 7;
  private static final int LAYOUT_PROBLEMBOOKACTIVITY = 8;
  private static final int LAYOUT_PROBLEMDEPARTFRAGMENT = 9;
  private static final int LAYOUT_PROBLEMPREVIEWACTIVITY = 10;
  private static final int LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY = 11;
  private static final int LAYOUT_RECEMFRAGMENT = 12;
  private static final int LAYOUT_SELECTHOMETOOLACTIVITY = 13;
  private static final int LAYOUT_SELECTTEMPLATEFRAGMENT = 14;
  private static final int LAYOUT_SELECTTOOLACTIVITY = 15;
  private static final int LAYOUT_SELECTEDMVVMACTIVITY = 16;
  private static final int LAYOUT_STATISTICALPERIODACTIVITY = 17;
  private static final int LAYOUT_STATISTICALRULESFRAGMENT = 18;
  private static final int LAYOUT_SUPERVISORACTIVITY = 19;
  private static final int LAYOUT_TABLECHINDFRAGMENT = 20;
  private static final int LAYOUT_TABLEFRAGMENT = 21;
  private static final int LAYOUT_THECOURNFRAGMENT = 22;
  private static final int LAYOUT_UNITCOMPLETEACTIVITY = 23;
  private static final int LAYOUT_UNITDETAILACTIVITY = 24;
  private static final int LAYOUT_WORKSETTINGACTIVITY = 25;

  /**
   * Sized to 25, the number of entries the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Keys are resource ids from R.layout and values are the indices above; getDataBinder reads it
    // in that direction.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.book_set_activity, LAYOUT_BOOKSETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.depart_fragment, LAYOUT_DEPARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.execute_activity, LAYOUT_EXECUTEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.give_out_activity, LAYOUT_GIVEOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.management_task_activity, LAYOUT_MANAGEMENTTASKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.more_tools_activity, LAYOUT_MORETOOLSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.problem_book_activity, LAYOUT_PROBLEMBOOKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.problem_depart_fragment, LAYOUT_PROBLEMDEPARTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.problem_preview_activity, LAYOUT_PROBLEMPREVIEWACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.problem_preview_landscape_activity, LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.recem_fragment, LAYOUT_RECEMFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.select_home_tool_activity, LAYOUT_SELECTHOMETOOLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.select_template_fragment, LAYOUT_SELECTTEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.select_tool_activity, LAYOUT_SELECTTOOLACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.selected_mvvm_activity, LAYOUT_SELECTEDMVVMACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.statistical_period_activity, LAYOUT_STATISTICALPERIODACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.statistical_rules_fragment, LAYOUT_STATISTICALRULESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.supervisor_activity, LAYOUT_SUPERVISORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.table_chind_fragment, LAYOUT_TABLECHINDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.table_fragment, LAYOUT_TABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.the_courn_fragment, LAYOUT_THECOURNFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.unit_complete_activity, LAYOUT_UNITCOMPLETEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.unit_detail_activity, LAYOUT_UNITDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenbevia.gk.R.layout.work_setting_activity, LAYOUT_WORKSETTINGACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table yields 0, skips the switch and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive index is the only way into the tag check and the switch.
    if(localizedLayoutId > 0) {
      // The root tag says which layout was inflated; a view without one cannot be matched, so the
      // call fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOOKSETACTIVITY: {
          // Example: inflating book_set_activity gives a root tagged layout/book_set_activity_0.
          // The lookup gives index 1, and this case matches the tag and returns a
          // BookSetActivityBindingImpl. Any other tag on that view throws, with the tag in the
          // message.
          if ("layout/book_set_activity_0".equals(tag)) {
            return new BookSetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for book_set_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPARTFRAGMENT: {
          // Fragment layouts follow the same rule as activity layouts: each case accepts only the
          // one tag ending in _0 for its own layout.
          if ("layout/depart_fragment_0".equals(tag)) {
            return new DepartFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for depart_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EXECUTEACTIVITY: {
          if ("layout/execute_activity_0".equals(tag)) {
            return new ExecuteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for execute_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_GIVEOUTACTIVITY: {
          if ("layout/give_out_activity_0".equals(tag)) {
            return new GiveOutActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for give_out_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MANAGEMENTTASKACTIVITY: {
          if ("layout/management_task_activity_0".equals(tag)) {
            return new ManagementTaskActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for management_task_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MORETOOLSACTIVITY: {
          if ("layout/more_tools_activity_0".equals(tag)) {
            return new MoreToolsActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_tools_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMBOOKACTIVITY: {
          if ("layout/problem_book_activity_0".equals(tag)) {
            return new ProblemBookActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_book_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMDEPARTFRAGMENT: {
          if ("layout/problem_depart_fragment_0".equals(tag)) {
            return new ProblemDepartFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_depart_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMPREVIEWACTIVITY: {
          if ("layout/problem_preview_activity_0".equals(tag)) {
            return new ProblemPreviewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_preview_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMPREVIEWLANDSCAPEACTIVITY: {
          // The landscape preview has its own resource id, index and tag, so it resolves to its
          // own binding class, apart from the portrait preview at index 10.
          if ("layout/problem_preview_landscape_activity_0".equals(tag)) {
            return new ProblemPreviewLandscapeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for problem_preview_landscape_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RECEMFRAGMENT: {
          if ("layout/recem_fragment_0".equals(tag)) {
            return new RecemFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recem_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTHOMETOOLACTIVITY: {
          if ("layout/select_home_tool_activity_0".equals(tag)) {
            return new SelectHomeToolActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_home_tool_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTTEMPLATEFRAGMENT: {
          if ("layout/select_template_fragment_0".equals(tag)) {
            return new SelectTemplateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_template_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTTOOLACTIVITY: {
          if ("layout/select_tool_activity_0".equals(tag)) {
            return new SelectToolActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for select_tool_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTEDMVVMACTIVITY: {
          if ("layout/selected_mvvm_activity_0".equals(tag)) {
            return new SelectedMvvmActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selected_mvvm_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALPERIODACTIVITY: {
          if ("layout/statistical_period_activity_0".equals(tag)) {
            return new StatisticalPeriodActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_period_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_STATISTICALRULESFRAGMENT: {
          if ("layout/statistical_rules_fragment_0".equals(tag)) {
            return new StatisticalRulesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for statistical_rules_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPERVISORACTIVITY: {
          if ("layout/supervisor_activity_0".equals(tag)) {
            return new SupervisorActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for supervisor_activity is invalid. Received: " + tag);
        }
        // Each case builds its binding from the component and root view passed in; nothing is
        // cached, so every call makes a new binding object.
        case  LAYOUT_TABLECHINDFRAGMENT: {
          if ("layout/table_chind_fragment_0".equals(tag)) {
            return new TableChindFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_chind_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABLEFRAGMENT: {
          if ("layout/table_fragment_0".equals(tag)) {
            return new TableFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for table_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_THECOURNFRAGMENT: {
          if ("layout/the_courn_fragment_0".equals(tag)) {
            return new TheCournFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for the_courn_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITCOMPLETEACTIVITY: {
          if ("layout/unit_complete_activity_0".equals(tag)) {
            return new UnitCompleteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unit_complete_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_UNITDETAILACTIVITY: {
          if ("layout/unit_detail_activity_0".equals(tag)) {
            return new UnitDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for unit_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_WORKSETTINGACTIVITY: {
          if ("layout/work_setting_activity_0".equals(tag)) {
            return new WorkSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for work_setting_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup, since every listed index has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a layout that is in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a listed layout whose first view has a tag still falls through
      // to null: none of the 25 layouts binds from a view array here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: layout/home_fragment_0 gives R.layout.home_fragment. A tag that is not in the map
    // gives null, which becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so an unknown BR id comes back as
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other mappers are listed, so lookups stop at this mapper's own layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Holds the two BR ids, 0 for _all and 1 for viewModel, keyed back to their names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Also built lazily, when getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a tag accepted there
     * resolves here to the layout it was checked for.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each entry pairs a tag with the resource id whose case in getDataBinder checks for that
      // same tag.
      sKeys.put("layout/book_set_activity_0", com.zenbevia.gk.R.layout.book_set_activity);
      sKeys.put("layout/depart_fragment_0", com.zenbevia.gk.R.layout.depart_fragment);
      sKeys.put("layout/execute_activity_0", com.zenbevia.gk.R.layout.execute_activity);
      sKeys.put("layout/give_out_activity_0", com.zenbevia.gk.R.layout.give_out_activity);
      sKeys.put("layout/home_fragment_0", com.zenbevia.gk.R.layout.home_fragment);
      sKeys.put("layout/management_task_activity_0", com.zenbevia.gk.R.layout.management_task_activity);
      sKeys.put("layout/more_tools_activity_0", com.zenbevia.gk.R.layout.more_tools_activity);
      sKeys.put("layout/problem_book_activity_0", com.zenbevia.gk.R.layout.problem_book_activity);
      sKeys.put("layout/problem_depart_fragment_0", com.zenbevia.gk.R.layout.problem_depart_fragment);
      sKeys.put("layout/problem_preview_activity_0", com.zenbevia.gk.R.layout.problem_preview_activity);
      sKeys.put("layout/problem_preview_landscape_activity_0", com.zenbevia.gk.R.layout.problem_preview_landscape_activity);
      sKeys.put("layout/recem_fragment_0", com.zenbevia.gk.R.layout.recem_fragment);
      sKeys.put("layout/select_home_tool_activity_0", com.zenbevia.gk.R.layout.select_home_tool_activity);
      sKeys.put("layout/select_template_fragment_0", com.zenbevia.gk.R.layout.select_template_fragment);
      sKeys.put("layout/select_tool_activity_0", com.zenbevia.gk.R.layout.select_tool_activity);
      sKeys.put("layout/selected_mvvm_activity_0", com.zenbevia.gk.R.layout.selected_mvvm_activity);
      sKeys.put("layout/statistical_period_activity_0", com.zenbevia.gk.R.layout.statistical_period_activity);
      sKeys.put("layout/statistical_rules_fragment_0", com.zenbevia.gk.R.layout.statistical_rules_fragment);
      sKeys.put("layout/supervisor_activity_0", com.zenbevia.gk.R.layout.supervisor_activity);
      sKeys.put("layout/table_chind_fragment_0", com.zenbevia.gk.R.layout.table_chind_fragment);
      sKeys.put("layout/table_fragment_0", com.zenbevia.gk.R.layout.table_fragment);
      sKeys.put("layout/the_courn_fragment_0", com.zenbevia.gk.R.layout.the_courn_fragment);
      sKeys.put("layout/unit_complete_activity_0", com.zenbevia.gk.R.layout.unit_complete_activity);
      sKeys.put("layout/unit_detail_activity_0", com.zenbevia.gk.R.layout.unit_detail_activity);
      sKeys.put("layout/work_setting_activity_0", com.zenbevia.gk.R.layout.work_setting_activity);
    }
  }
}

/*
 * Turns a flat list of index entries into a two-level grouping, optionally filtered by a search
 * word. getGroups first creates one EntryData per distinct level-2 heading. It then fills each
 * group's direct children with entries that lack a level-3 code, and its labels with entries that
 * have one, numbering entries as it goes. Two private helpers then prune labels and groups left
 * empty.
 */
package com.zenbevia.work.checklist.model;

import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupModel {


    public static List<EntryData> getGroups(List<IndexEntryInfo> entryInfos, String searchkey) {
        List<IndexEntryInfo> indexEntryInfoList;

        List<EntryData> entryDataList = new ArrayList<>();
        if (entryInfos == null) return entryDataList;
        // 按二级标题建立分组，重复的跳过
        for (IndexEntryInfo info : entryInfos) {
            boolean contains = false;
            for (EntryData entryData : entryDataList) {
                // The heading is prefixCode2 + "." + index2Name. Groups keep the order in which
                // headings first appear, e.g. entries under 1.A, 2.B, 1.A give groups 1.A and 2.B.
                if (entryData.getHeader().equals(info.getPrefixCode2() + "." + info.getIndex2Name())) {
                    contains = true;
                    break;
                }
            }
            if (!contains)
                entryDataList.add(new EntryData(info.getPrefixCode2() + "." + info.getIndex2Name(), "", true));
        }
        // Shared across all groups, so row numbers run on from one group to the next, e.g. two
        // entries under 1.A and one under 2.B get 1, 2 and 3. setRowNum runs before the search
        // test, so filtered-out entries still use a number. The numbers are written onto the
        // caller's entry objects.
        int num = 0;
        for (EntryData entryData : entryDataList) {
            indexEntryInfoList = new ArrayList<>();

            List<Indexlabel> indexfull3 = new ArrayList<>();
            Indexlabel indexlabel = null;
            List<IndexEntryInfo> subList = new ArrayList<IndexEntryInfo>();

            for (IndexEntryInfo info : entryInfos) {
                if (info.getPrefixCode3() == null) {
                    if ((info.getPrefixCode2() + "." + info.getIndex2Name()).equals(entryData.getHeader())) {
                        num++;
                        info.setRowNum(num);
                        if (AbStrUtil.isEmpty(searchkey) || info.getEntryName().contains(searchkey))
                            indexEntryInfoList.add(info);
                    }
                    entryData.setChildren(indexEntryInfoList);
                    continue;
                } else if ((info.getPrefixCode2() + "." + info.getIndex2Name()).equals(entryData.getHeader())) {
                    // Compares only with the last label, so a level-3 heading that reappears after
                    // a different one starts a second label.
                    if (ListUtils.isEmpty(indexfull3) || !indexfull3.get(indexfull3.size() - 1).getHeader().equals(info.getPrefixCode3() + "." + info.getIndex3Name())) {
                        indexlabel = new Indexlabel(info.getPrefixCode3() + "." + info.getIndex3Name(), "", true);
                        indexfull3.add(indexlabel);
                        subList.clear();
                        subList = new ArrayList<>();
                    }
                    if ((info.getPrefixCode3() + "." + info.getIndex3Name()).equals(indexlabel.getHeader())) {
                        num++;
                        info.setRowNum(num);
                        if (AbStrUtil.isEmpty(searchkey) || info.getEntryName().contains(searchkey))
                            subList.add(info);

                    }

                    // Gives the label a copy, so later adds to subList do not reach it until the
                    // next matching entry replaces it with a larger copy.
                    List<IndexEntryInfo> lastList = new ArrayList<>();
                    lastList.addAll(subList);
                    indexlabel.setChildren(lastList);

                }

                // Runs after each entry with a level-3 code and drops labels whose children stayed
                // empty, as happens when the search filters out their entries.
                deleteList1(indexfull3);
                entryData.setEntryInfos(indexfull3);

            }
        }


        deleteList(entryDataList);
        return entryDataList;
    }

    private static void deleteList1(List<Indexlabel> entryData) {
        // Walks from the end so that removing index i does not shift elements still to be checked.
        for (int i = entryData.size() - 1; i >= 0; i--) {
            Indexlabel label = entryData.get(i);
            if (ListUtils.isEmpty(label.getChildren())) {
                entryData.remove(i);
            }
        }
    }

    private static void deleteList(List<EntryData> entryDataList) {
        for (int i = entryDataList.size() - 1; i >= 0; i--) {
            EntryData entryData = entryDataList.get(i);
            // A group is removed only when both its direct children and its labels are empty.
            if (ListUtils.isEmpty(entryData.getChildren())) {
                if (ListUtils.isEmpty(entryData.getEntryInfos())) {
                    entryDataList.remove(i);
                }
            }
        }
    }
}

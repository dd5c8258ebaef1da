/*
 * Variant of the old hand-wash task screen that changes how selected times become codes and which
 * default plan rows are created. setTimers and addDefultJob replace the parent versions and use
 * its state: isCheck, personItem, jobList and list. getTimersAdapter supplies a different list
 * adapter, and setMutex does nothing here.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsAllhosListOldAdapter;
import com.zenbevia.work.handwash.adapter.FiveMethodsListOldAdapter;

/**
 * 按医院的数据计划模式不一样
 */
public class HandWashTasksAllHosOldActivity extends HandWashTasksOldActivity {

    @Override
    public String setTimers() {
        String timers = "";
        for (int i = 0; i < isCheck.length; i++) {
            boolean isSele = isCheck[i];
            if (isSele) {
                if (timers.length() > 0) {
                    timers += ",";
                }
                switch (i) {
                    case 0:
                        timers += "20";
                        break;
                    case 1:
                        timers += "21";
                        break;
                    case 2:
                        timers += "22";
                        break;
                    case 3:
                        timers += "23";
                        break;
                    case 4:
                        timers += "24";
                        break;
                }
            }
        }
        return timers;
    }

    @Override
    public FiveMethodsListOldAdapter getTimersAdapter() {
        return new FiveMethodsAllhosListOldAdapter(mcontext);
    }

    @Override
    public void addDefultJob() {

        for (int i = 0; i < 3; i++) {
            PlanListDb db = new PlanListDb();
            db.setPname(personItem[i]);
            if (jobList.size() > 0) {
                JobListVo _vo = null;
                switch (i) {
                    case 0:
                        _vo = getJobByJobName("医疗");
                        break;
                    case 1:
                        _vo = getJobByJobName("医技");
                        break;
                    case 2:
                        _vo = getJobByJobName("工勤");
                        break;
                }
                db.setHospital(i + "");
                db.setPpost(_vo.getId());
                db.setPpostName(_vo.getName());
                db.setPostNatureId(_vo.getChildren().get(0).getId());
                db.setPostNatureName(_vo.getChildren().get(0).getName());
            }
            list.add(db);
        }
    }

    @Override
    public void setMutex(int mutex) {
    }

}

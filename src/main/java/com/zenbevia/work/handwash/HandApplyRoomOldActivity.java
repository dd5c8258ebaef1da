/*
 * Builds the hand-hygiene task screen variant that keeps the inherited task flow but supplies its
 * own timer codes, its own timer list adapter and three default people rows. setTimers and
 * addDefultJob read state owned by the parent activity (isCheck, personItem, jobList, list), so
 * that state must be filled before they run.
 */
package com.zenbevia.work.handwash;

import com.zenbevia.vo.JobListVo;
import com.zenbevia.vo.PlanListDb;
import com.zenbevia.work.handwash.adapter.FiveMethodsListOldAdapter;
import com.zenbevia.work.handwash.adapter.HandApplyRoomListOldAdapter;

public class HandApplyRoomOldActivity extends HandWashTasksOldActivity {

	@Override
	public void setMutex(int which) {
	}

	@Override
	public String setTimers() {
		String timers = "";
		// Each checked index 0 to 4 adds a fixed two-digit code, comma-separated in index order;
		// for example isCheck = [true, false, true] gives "10,12", and no checks give "".
		for (int i = 0; i < isCheck.length; i++) {
			if (isCheck[i]) {
				if (timers.length() > 0)
					timers += ",";
				switch (i) {
					case 0:
						timers += "10";
						break;
					case 1:
						timers += "11";
						break;
					case 2:
						timers += "12";
						break;
					case 3:
						timers += "13";
						break;
					case 4:
						timers += "14";
						break;

				}
			}
		}
		return timers;
	}

	@Override
	public FiveMethodsListOldAdapter getTimersAdapter() {
		return new HandApplyRoomListOldAdapter(mcontext);
	}

	@Override
	public void addDefultJob() {
		// Exactly three rows are added, so personItem must hold at least three names.
		for (int i = 0; i < 3; i++) {
			PlanListDb planlist = new PlanListDb();
			planlist.setPname(personItem[i]);

			if (jobList.size() > 0) {
				JobListVo job = null;
				// Rows 0 and 1 take the first named job and row 2 the second; the job must exist
				// in jobList and have at least one child, because its first child supplies the
				// post nature.
				switch (i) {
					case 0:
					case 1:
						job = getJobByJobName("护理");
						break;
					case 2:
						job = getJobByJobName("工勤");
						break;
				}
				// The row index itself is stored as the hospital value, for example "2" for the
				// third row.
				planlist.setHospital(i + "");
				planlist.setPpost(job.getId());
				planlist.setPpostName(job.getName());
				planlist.setPostNatureId(job.getChildren().get(0).getId());
				planlist.setPostNatureName(job.getChildren().get(0).getName());
			}
			// When jobList is empty the row is still added, carrying only the person name.
			list.add(planlist);
		}
	}
}

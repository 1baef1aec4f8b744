package adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragments.StudentAcademicFragment;
import fragments.StudentProfileFragment;

/**
 * Two-tab pager: position 0 is the student profile, position 1 the academic details.
 */
public class StudentProfileAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    String student_id;
    String module;
    String type;
    String batch_id;

    public StudentProfileAdapter(FragmentManager fm, int NumOfTabs, String student_id,String module,String type,String batch_id) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

        this.student_id = student_id;
        this.module = module;
        this.type = type;
        this.batch_id=batch_id;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions above 1 return null, so NumOfTabs must be at most 2.
        switch (position) {
            case 0:
                StudentProfileFragment tab1 = new StudentProfileFragment();
                Bundle args = new Bundle();
                args.putString("student_id", student_id);
                args.putString("module",module);
                // Only the profile tab receives batch_id; the academic tab gets student_id, module
                // and type.
                args.putString("batch_id",batch_id);
                args.putString("type",type);
                tab1.setArguments(args);
                return tab1;

            case 1:
                StudentAcademicFragment tab2 = new StudentAcademicFragment();
                Bundle args2 = new Bundle();
                args2.putString("student_id", student_id);
                args2.putString("module",module);
                args2.putString("type",type);
                tab2.setArguments(args2);
                return tab2;


            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

/*
 * Supplies the pages of a parent profile pager: position 0 builds a profile fragment and position
 * 1 a children fragment. Each page is a new fragment that receives the stored ids through its
 * arguments Bundle. The page count is whatever the caller passes in.
 */
package adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fragments.ParentChildrenFragment;
import fragments.ParentProfileFragment;

public class ParentProfileAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    String student_id;
    String module;
    String type;
    String batch_id;

    /**
     * NumOfTabs must be at most 2, because getItem builds pages only for positions 0 and 1 and
     * returns null for every other position.
     */
    public ParentProfileAdapter(FragmentManager fm, int NumOfTabs, String student_id, String module,String type,String batch_id) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;

        this.student_id = student_id;
        this.module = module;
        this.type = type;
        this.batch_id=batch_id;

    }

    @Override
    public Fragment getItem(int position) {

        // Values are passed through a Bundle set as arguments, so the fragment can read them back
        // after the state-saving pager recreates it.
        switch (position) {
            case 0:
                ParentProfileFragment tab1 = new ParentProfileFragment();
                Bundle args = new Bundle();
                args.putString("student_id", student_id);
                args.putString("module",module);
                args.putString("type",type);
                tab1.setArguments(args);
                return tab1;

            // The children page also receives batch_id, which the profile page does not get.
            case 1:
                ParentChildrenFragment tab2 = new ParentChildrenFragment();
                Bundle args1 = new Bundle();
                args1.putString("student_id", student_id);
                args1.putString("module",module);
                args1.putString("batch_id",batch_id);
                args1.putString("type",type);
                tab2.setArguments(args1);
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

package fragments;

import android.support.v4.app.Fragment;

public class ParentProfileFragment extends Fragment {
}

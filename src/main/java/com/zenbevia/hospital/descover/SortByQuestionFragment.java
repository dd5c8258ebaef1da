/*
 * An empty fragment that adds no view or behavior to Fragment.
 */
package com.zenbevia.hospital.descover;

import androidx.fragment.app.Fragment;

public class SortByQuestionFragment extends Fragment {

}

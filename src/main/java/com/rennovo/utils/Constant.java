package com.rennovo.utils;

import com.rennovo.model.AmtList;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** The amounts the add-money screens suggest; filled from the settings by setAmtList. */
    public static List<AmtList> AMT_LIST = new ArrayList<>();
}

/*
 * Builds the fixed catalogue of image filters as ten FilterGroups, each made of a group icon and a
 * list of FilterItems. Each FilterItem gets its group's thumbnail drawable, a string label and a
 * resource id, which is a raw resource in groups 1 to 8. A new list is built on every call, so
 * changing one result does not affect later calls. Group order and item order follow the order of
 * the add calls.
 */
package unnamed;

import com.torrabex.apps.invitation_card_maker_with_photo.R;

import java.util.ArrayList;

public class FilterCatalog {
    /**
     * Returns ten groups at indexes 0 to 9, paired with icons filter0 to filter9. An index into
     * this list or into a group's items changes if an entry is inserted before it.
     */
    public static ArrayList<FilterGroup> createFilterGroups() {
        ArrayList<FilterGroup> groups;
        // The raw ArrayList constructors are unchecked but are assigned to typed variables, so
        // later adds are still type-checked.
        groups = new ArrayList();

        // NULL
        ArrayList<FilterItem> items0;
        items0 = new ArrayList();
        // Group 0 has one item whose resource id is 0 instead of a raw resource, unlike every item
        // in groups 1 to 8. Its label is the same as that of the first item in group 1.
        items0.add( new FilterItem(R.drawable.mode0, "bw_retro", 0 ) );




        ArrayList<FilterItem> items1;
        items1 = new ArrayList();

        // Group 1: nine items, all with the mode1 thumbnail, each label matching its raw
        // resource's name.
        items1.add( new FilterItem(R.drawable.mode1, "bw_retro", R.raw.bw_retro ) );
        items1.add( new FilterItem(R.drawable.mode1, "screen", R.raw.screen ) );
        items1.add( new FilterItem(R.drawable.mode1, "softlight", R.raw.softlight ) );
        items1.add( new FilterItem(R.drawable.mode1, "nin1974", R.raw.nin1974 ) );
        items1.add( new FilterItem(R.drawable.mode1, "beautifully", R.raw.beautifully ) );
        items1.add( new FilterItem(R.drawable.mode1, "everyday", R.raw.everyday ) );
        items1.add( new FilterItem(R.drawable.mode1, "lime", R.raw.lime ) );
        items1.add( new FilterItem(R.drawable.mode1, "retro", R.raw.retro ) );
        items1.add( new FilterItem(R.drawable.mode1, "white_wash", R.raw.white_wash ) );




        ArrayList<FilterItem> items2;
        items2 = new ArrayList();

        // Group 2: fourteen items with the mode2 thumbnail; the blank lines only separate name
        // families and do not affect the list.
        items2.add( new FilterItem(R.drawable.mode2, "three", R.raw.three ) );
        items2.add( new FilterItem(R.drawable.mode2, "s_16", R.raw.s_16 ) );
        items2.add( new FilterItem(R.drawable.mode2, "s_18", R.raw.s_18 ) );
        items2.add( new FilterItem(R.drawable.mode2, "b_vol_1", R.raw.b_vol_1 ) );
        items2.add( new FilterItem(R.drawable.mode2, "b_vol_2", R.raw.b_vol_2 ) );
        items2.add( new FilterItem(R.drawable.mode2, "carina", R.raw.carina ) );
        items2.add( new FilterItem(R.drawable.mode2, "classic_blue", R.raw.classic_blue ) );

        items2.add( new FilterItem(R.drawable.mode2, "cool_breeze", R.raw.cool_breeze ) );
        items2.add( new FilterItem(R.drawable.mode2, "cooler", R.raw.cooler ) );
        items2.add( new FilterItem(R.drawable.mode2, "cp_12", R.raw.cp_12 ) );

        items2.add( new FilterItem(R.drawable.mode2, "free_spirit_1", R.raw.free_spirit_1 ) );
        items2.add( new FilterItem(R.drawable.mode2, "free_spirit_2", R.raw.free_spirit_2 ) );
        items2.add( new FilterItem(R.drawable.mode2, "free_spirit_3", R.raw.free_spirit_3 ) );
        items2.add( new FilterItem(R.drawable.mode2, "grey_light", R.raw.grey_light ) );




        ArrayList<FilterItem> items3;
        items3 = new ArrayList();

        // Group 3: nine items with the mode3 thumbnail, in the order added, including the lone
        // item after the second blank line.
        items3.add( new FilterItem(R.drawable.mode3, "lust_1", R.raw.lust_1 ) );
        items3.add( new FilterItem(R.drawable.mode3, "lust_2", R.raw.lust_2 ) );
        items3.add( new FilterItem(R.drawable.mode3, "lust_3", R.raw.lust_3 ) );

        items3.add( new FilterItem(R.drawable.mode3, "night_fate_2", R.raw.night_fate_2 ) );
        items3.add( new FilterItem(R.drawable.mode3, "night_fate_3_1", R.raw.night_fate_3_1 ) );
        items3.add( new FilterItem(R.drawable.mode3, "night_fate_3_2", R.raw.night_fate_3_2 ) );
        items3.add( new FilterItem(R.drawable.mode3, "night_fate_6_1", R.raw.night_fate_6_1 ) );
        items3.add( new FilterItem(R.drawable.mode3, "night_fate_6_2", R.raw.night_fate_6_2 ) );

        items3.add( new FilterItem(R.drawable.mode3, "premium_6", R.raw.premium_6 ) );



        ArrayList<FilterItem> items4;
        items4 = new ArrayList();

        // Group 4: seventeen items with the mode4 thumbnail. The numbers in the labels skip
        // values, so a label's number is not its position: "l8" is the seventh item, at index 6.
        items4.add( new FilterItem(R.drawable.mode4, "l1", R.raw.l1 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l2", R.raw.l2 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l3", R.raw.l3 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l4", R.raw.l4 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l5", R.raw.l5 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l6", R.raw.l6 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l8", R.raw.l8 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l9", R.raw.l9 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l10", R.raw.l10 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l11", R.raw.l11 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l14", R.raw.l14 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l15", R.raw.l15 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l16", R.raw.l16 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l18", R.raw.l18 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l19", R.raw.l19 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l20", R.raw.l20 ) );
        items4.add( new FilterItem(R.drawable.mode4, "l28", R.raw.l28 ) );



        ArrayList<FilterItem> items5;
        items5 = new ArrayList();

        // Group 5: twelve items with the mode5 thumbnail.
        items5.add( new FilterItem(R.drawable.mode5, "alsa", R.raw.alsa ) );
        items5.add( new FilterItem(R.drawable.mode5, "betty", R.raw.betty ) );
        items5.add( new FilterItem(R.drawable.mode5, "garbo", R.raw.garbo ) );
        items5.add( new FilterItem(R.drawable.mode5, "hepburn", R.raw.hepburn ) );
        items5.add( new FilterItem(R.drawable.mode5, "ingrid", R.raw.ingrid ) );
        items5.add( new FilterItem(R.drawable.mode5, "lily", R.raw.lily ) );
        items5.add( new FilterItem(R.drawable.mode5, "miho", R.raw.miho ) );
        items5.add( new FilterItem(R.drawable.mode5, "monroe", R.raw.monroe ) );
        items5.add( new FilterItem(R.drawable.mode5, "shirley", R.raw.shirley ) );
        items5.add( new FilterItem(R.drawable.mode5, "sophia", R.raw.sophia ) );
        items5.add( new FilterItem(R.drawable.mode5, "suri", R.raw.suri ) );
        items5.add( new FilterItem(R.drawable.mode5, "taylor", R.raw.taylor ) );

        

        ArrayList<FilterItem> items6;
        items6 = new ArrayList();

        // Group 6: five items with the mode6 thumbnail.
        items6.add( new FilterItem(R.drawable.mode6, "classic_1", R.raw.classic_1 ) );
        items6.add( new FilterItem(R.drawable.mode6, "classic_2", R.raw.classic_2 ) );
        // The label and the raw id are separate arguments and need not agree; here the label
        // differs from the raw resource's name.
        items6.add( new FilterItem(R.drawable.mode6, "warm_portrait", R.raw.dawood_hamada ) );
        items6.add( new FilterItem(R.drawable.mode6, "iced", R.raw.iced ) );
        items6.add( new FilterItem(R.drawable.mode6, "soft_brown", R.raw.soft_brown ) );


        ArrayList<FilterItem> items7;
        items7 = new ArrayList();

        // Group 7: ten items with the mode7 thumbnail. "premium_1" and "primuem_1", and likewise
        // the two "_2" entries, are distinct items with distinct raw resources.
        items7.add( new FilterItem(R.drawable.mode7, "premium_1", R.raw.premium_1 ) );
        items7.add( new FilterItem(R.drawable.mode7, "premium_2", R.raw.premium_2 ) );
        items7.add( new FilterItem(R.drawable.mode7, "primuem_1", R.raw.primuem_1 ) );
        items7.add( new FilterItem(R.drawable.mode7, "primuem_2", R.raw.primuem_2 ) );
        items7.add( new FilterItem(R.drawable.mode7, "romance", R.raw.romance ) );
        items7.add( new FilterItem(R.drawable.mode7, "rusty_tint", R.raw.rusty_tint ) );
        items7.add( new FilterItem(R.drawable.mode7, "sweet", R.raw.sweet ) );
        items7.add( new FilterItem(R.drawable.mode7, "sweet_fall_embrace", R.raw.sweet_fall_embrace ) );
        items7.add( new FilterItem(R.drawable.mode7, "wake_up_1", R.raw.wake_up_1 ) );
        items7.add( new FilterItem(R.drawable.mode7, "wake_up_2", R.raw.wake_up_2 ) );


        ArrayList<FilterItem> items8;
        items8 = new ArrayList();

        // Group 8: nine items with the mode8 thumbnail, in three families of three.
        items8.add( new FilterItem(R.drawable.mode8, "rendezvous_1", R.raw.rendezvous_1 ) );
        items8.add( new FilterItem(R.drawable.mode8, "rendezvous_2", R.raw.rendezvous_2 ) );
        items8.add( new FilterItem(R.drawable.mode8, "rendezvous_3", R.raw.rendezvous_3 ) );

        items8.add( new FilterItem(R.drawable.mode8, "toning_evolution", R.raw.toning_evolution ) );
        items8.add( new FilterItem(R.drawable.mode8, "toning_hazard", R.raw.toning_hazard ) );
        items8.add( new FilterItem(R.drawable.mode8, "toning_urban_criminal", R.raw.toning_urban_criminal ) );

        items8.add( new FilterItem(R.drawable.mode8, "vintage_made_simple_1", R.raw.vintage_made_simple_1 ) );
        items8.add( new FilterItem(R.drawable.mode8, "vintage_made_simple_2", R.raw.vintage_made_simple_2 ) );
        items8.add( new FilterItem(R.drawable.mode8, "warm_tones", R.raw.warm_tones ) );


        ArrayList<FilterItem> items9;
        items9 = new ArrayList();
        // Group 9 differs from the others: its four items share the label "black" and pass
        // drawable ids rather than raw resources as the third argument, so only that id tells them
        // apart.
        items9.add( new FilterItem(R.drawable.mode9, "black", R.drawable.black1 ) );
        items9.add( new FilterItem(R.drawable.mode9, "black", R.drawable.black2 ) );
        items9.add( new FilterItem(R.drawable.mode9, "black", R.drawable.black3 ) );
        items9.add( new FilterItem(R.drawable.mode9, "black", R.drawable.black4 ) );




        // Each group pairs a filterN icon with the list built above; the add order fixes each
        // group's index.
        groups.add( new FilterGroup(R.drawable.filter0, items0) );
        groups.add( new FilterGroup(R.drawable.filter1, items1) );
        groups.add( new FilterGroup(R.drawable.filter2, items2) );
        groups.add( new FilterGroup(R.drawable.filter3, items3) );
        groups.add( new FilterGroup(R.drawable.filter4, items4) );
        groups.add( new FilterGroup(R.drawable.filter5, items5) );
        groups.add( new FilterGroup(R.drawable.filter6, items6) );
        groups.add( new FilterGroup(R.drawable.filter7, items7) );
        groups.add( new FilterGroup(R.drawable.filter8, items8) );
        groups.add( new FilterGroup(R.drawable.filter9, items9) );
        return groups;
    }
}

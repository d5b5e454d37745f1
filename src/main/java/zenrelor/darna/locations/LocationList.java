/*
 * Builds a fixed table of location entries in code, with no loading or lookup logic of its own.
 * The constructor fills a public list in a set order, each entry made from a string id and two
 * decimal strings. Callers reach the data only through the list, by position or by scanning
 * entries. Position and id match for ids 0 to 99; the last two entries break that pattern.
 */
package zenrelor.darna.locations;

import java.util.ArrayList;

public final class LocationList {

    /**
     * The list uses the raw ArrayList type, so reads return Object and callers must cast to
     * LocationEntry. The field is public and not final, so any holder can add, remove or replace
     * the whole list; each new LocationList starts with its own freshly built list.
     */
    public ArrayList locations;

    /**
     * Order of the add calls is the contract: for ids 0 to 99 the id equals the list index, so
     * get(13) returns the entry built with "13". After that the ids jump, so index 100 holds "105"
     * and index 101 holds "107", and the list holds 102 entries in all.
     */
    public LocationList() {
        this.locations = new ArrayList<>();
        // Entries whose two values are both "0.0" still take their slot so that later ids keep
        // their index. There are 32 of them: ids 0 to 11, 14, 16 to 20, 40 to 49, 68 and 97 to 99.
        // Code that reads the values should treat that pair as a case of its own rather than as a
        // real reading.
        this.locations.add(new LocationEntry("0", "0.0", "0.0"));
        this.locations.add(new LocationEntry("1", "0.0", "0.0"));
        this.locations.add(new LocationEntry("2", "0.0", "0.0"));
        this.locations.add(new LocationEntry("3", "0.0", "0.0"));
        this.locations.add(new LocationEntry("4", "0.0", "0.0"));
        this.locations.add(new LocationEntry("5", "0.0", "0.0"));
        this.locations.add(new LocationEntry("6", "0.0", "0.0"));
        this.locations.add(new LocationEntry("7", "0.0", "0.0"));
        this.locations.add(new LocationEntry("8", "0.0", "0.0"));
        this.locations.add(new LocationEntry("9", "0.0", "0.0"));
        this.locations.add(new LocationEntry("10", "0.0", "0.0"));
        this.locations.add(new LocationEntry("11", "0.0", "0.0"));
        // Values are kept as strings exactly as written, with anywhere from two to seven decimal
        // places. Any parsing to numbers happens in the caller or in LocationEntry, so changing
        // the precision here changes what they parse.
        this.locations.add(new LocationEntry("12", "37.416203", "-121.897134"));
        this.locations.add(new LocationEntry("13", "37.325311", "-121.94522"));
        this.locations.add(new LocationEntry("14", "0.0", "0.0"));
        this.locations.add(new LocationEntry("15", "37.78398", "-122.406481"));
        this.locations.add(new LocationEntry("16", "0.0", "0.0"));
        this.locations.add(new LocationEntry("17", "0.0", "0.0"));
        this.locations.add(new LocationEntry("18", "0.0", "0.0"));
        this.locations.add(new LocationEntry("19", "0.0", "0.0"));
        this.locations.add(new LocationEntry("20", "0.0", "0.0"));
        this.locations.add(new LocationEntry("21", "41.078178", "29.010619"));
        this.locations.add(new LocationEntry("22", "39.912748", "32.809053"));
        this.locations.add(new LocationEntry("23", "39.848064", "32.835147"));
        this.locations.add(new LocationEntry("24", "41.07587", "29.01324"));
        this.locations.add(new LocationEntry("25", "41.07712", "29.02724"));
        this.locations.add(new LocationEntry("26", "41.109476", "29.030213"));
        this.locations.add(new LocationEntry("27", "41.066317", "29.017076"));
        this.locations.add(new LocationEntry("28", "39.910227", "32.774663"));
        this.locations.add(new LocationEntry("29", "39.908644", "32.774663"));
        this.locations.add(new LocationEntry("30", "41.06301", "28.99283"));
        this.locations.add(new LocationEntry("31", "40.98248", "29.13283"));
        this.locations.add(new LocationEntry("32", "41.0263", "29.12644"));
        this.locations.add(new LocationEntry("33", "41.02501", "29.10617"));
        this.locations.add(new LocationEntry("34", "40.97755", "28.87149"));
        this.locations.add(new LocationEntry("35", "41.0628", "28.80761"));
        this.locations.add(new LocationEntry("36", "40.9883", "29.08631"));
        this.locations.add(new LocationEntry("37", "41.01128", "28.81583"));
        this.locations.add(new LocationEntry("38", "41.00308", "28.68808"));
        this.locations.add(new LocationEntry("39", "41.07075", "28.91742"));
        this.locations.add(new LocationEntry("40", "0.0", "0.0"));
        this.locations.add(new LocationEntry("41", "0.0", "0.0"));
        this.locations.add(new LocationEntry("42", "0.0", "0.0"));
        this.locations.add(new LocationEntry("43", "0.0", "0.0"));
        this.locations.add(new LocationEntry("44", "0.0", "0.0"));
        this.locations.add(new LocationEntry("45", "0.0", "0.0"));
        this.locations.add(new LocationEntry("46", "0.0", "0.0"));
        this.locations.add(new LocationEntry("47", "0.0", "0.0"));
        this.locations.add(new LocationEntry("48", "0.0", "0.0"));
        this.locations.add(new LocationEntry("49", "0.0", "0.0"));
        this.locations.add(new LocationEntry("50", "39.89305", "32.86074"));
        this.locations.add(new LocationEntry("51", "39.94645", "32.76227"));
        this.locations.add(new LocationEntry("52", "39.88778", "32.93288"));
        this.locations.add(new LocationEntry("53", "39.95086", "32.83288"));
        this.locations.add(new LocationEntry("54", "39.970362", "32.821273"));
        this.locations.add(new LocationEntry("55", "39.88294", "32.68584"));
        this.locations.add(new LocationEntry("56", "39.96943", "32.71501"));
        this.locations.add(new LocationEntry("57", "39.88355", "32.75842"));
        this.locations.add(new LocationEntry("58", "39.94743", "32.73711"));
        this.locations.add(new LocationEntry("59", "40.01669", "32.82352"));
        this.locations.add(new LocationEntry("60", "39.97664", "32.86716"));
        this.locations.add(new LocationEntry("61", "39.89549", "32.70429"));
        this.locations.add(new LocationEntry("62", "39.89968", "32.69164"));
        this.locations.add(new LocationEntry("63", "39.90037", "32.86352"));
        this.locations.add(new LocationEntry("64", "39.98405", "32.58526"));
        this.locations.add(new LocationEntry("65", "39.88732", "32.93418"));
        this.locations.add(new LocationEntry("66", "39.90814", "32.75638"));
        this.locations.add(new LocationEntry("67", "39.84946", "32.8354"));
        this.locations.add(new LocationEntry("68", "0.0", "0.0"));
        this.locations.add(new LocationEntry("69", "39.94569", "32.76225"));
        this.locations.add(new LocationEntry("70", "39.88794", "32.81206"));
        this.locations.add(new LocationEntry("71", "41.04797", "28.80934"));
        this.locations.add(new LocationEntry("72", "41.00167", "29.05434"));
        this.locations.add(new LocationEntry("73", "40.96419", "28.80168"));
        this.locations.add(new LocationEntry("74", "41.05378", "28.79135"));
        this.locations.add(new LocationEntry("75", "41.00688", "28.79732"));
        this.locations.add(new LocationEntry("76", "41.06841", "29.00588"));
        this.locations.add(new LocationEntry("77", "40.98867", "28.84554"));
        this.locations.add(new LocationEntry("78", "41.08639", "28.98202"));
        this.locations.add(new LocationEntry("79", "41.021", "29.03955"));
        this.locations.add(new LocationEntry("80", "40.97792", "28.8733"));
        this.locations.add(new LocationEntry("81", "40.97856", "29.10008"));
        this.locations.add(new LocationEntry("82", "41.05365", "28.99323"));
        this.locations.add(new LocationEntry("83", "40.97396", "28.86884"));
        this.locations.add(new LocationEntry("84", "40.96925", "29.09173"));
        this.locations.add(new LocationEntry("85", "41.0097", "28.659526"));
        this.locations.add(new LocationEntry("86", "40.99504", "28.90984"));
        this.locations.add(new LocationEntry("87", "41.0774", "29.01205"));
        this.locations.add(new LocationEntry("88", "40.98595", "29.09975"));
        this.locations.add(new LocationEntry("89", "41.06997", "29.00147"));
        this.locations.add(new LocationEntry("90", "41.08538", "29.00657"));
        this.locations.add(new LocationEntry("91", "41.00032", "29.03234"));
        this.locations.add(new LocationEntry("92", "41.06768", "28.99228"));
        this.locations.add(new LocationEntry("93", "40.93744", "29.32697"));
        this.locations.add(new LocationEntry("94", "41.04601", "28.89711"));
        this.locations.add(new LocationEntry("95", "40.863154", "29.271891"));
        this.locations.add(new LocationEntry("96", "39.7831", "30.51098"));
        this.locations.add(new LocationEntry("97", "0.0", "0.0"));
        this.locations.add(new LocationEntry("98", "0.0", "0.0"));
        this.locations.add(new LocationEntry("99", "0.0", "0.0"));
        // Ids 100 to 104 and 106 are absent, so a lookup that uses the id as an index fails for
        // these last two. Looking up 105 by index lands past the end of the 102-entry list; they
        // must be found by comparing ids.
        this.locations.add(new LocationEntry("105", "39.8995637", "32.7984476"));
        this.locations.add(new LocationEntry("107", "37.4130387", "-121.9619307"));
    }
}

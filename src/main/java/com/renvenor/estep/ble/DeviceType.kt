/*
 * Lists the known device types with the code each is recognised by, and getType picks one from a
 * name string. The name is first tested for marker substrings, then read at fixed character
 * positions. Hard-coded checks for five-character codes run before a generic loop over
 * four-character codes.
 */
package com.renvenor.estep.ble

/**
 * typeName is the code looked for in the name; four-character codes can be matched by the loop in
 * getType, five-character ones only by its explicit checks.
 */
enum class DeviceType(val typeName: String) {

    TYPE_2601("2601") ,
    TYPE_2606("2606") ,
    TYPE_2501("2501") ,
    TYPE_2201("2201") ,

    TYPE_2201_B("2201B") ,
    TYPE_2201_JC("2201J") ,
    TYPE_2202("2202") ,
    TYPE_7402("7402") ,
    TYPE_7114("7114") ,


    TYPE_2503("2503") ,
    TYPE_2502("2502") ,
    TYPE_2503_B("25033") ,

    TYPE_2504("2504") ,
    TYPE_2504_B("2504B"),
    TYPE_2504_C("2504C") ,
    TYPE_2504_D("2504D") ,

    TYPE_2507("2507") ,
    TYPE_2300("2300") ,
    TYPE_2902("2902") ,
    TYPE_2101("2101") ,
    TYPE_2103("2103") ,
    TYPE_3001("3001") ,
    TYPE_2900("2900") ,
    TYPE_2901("2901") ,
    TYPE_2105("2105") ,
    TYPE_6300("6300") ,
    TYPE_2402("2402") ,
    TYPE_2401("2401") ,
    TYPE_2404("2404") ,


    TYPE_5500("5500") ;

    companion object {
        fun getType(numberStr: String, default: DeviceType = DeviceType.TYPE_2501): DeviceType {
            if (numberStr.contains("LTOED00")) {
                return TYPE_2601
            }

            if (numberStr.contains("LT-PWR")) {
                return TYPE_6300
            }

            // the type code starts at index 5 of the name
            val substring = numberStr.substring(5, 9)
            if (substring == "2505") {
                return TYPE_2503_B
            }

            // Each five-character check reads characters 5 to 9; for example, a name whose
            // characters 5 to 9 are 2201J gives TYPE_2201_JC.
            if (numberStr.length >= 10) {
                val substring2 = numberStr.substring(5, 10)
                if (substring2 == "25033") {
                    return TYPE_2503_B
                }
            }
            if (numberStr.length >= 10) {
                val substring2 = numberStr.substring(5, 10)
                if (substring2 == "2201J") {
                    return TYPE_2201_JC
                }
            }
            if (numberStr.length >= 10) {
                val substring2 = numberStr.substring(5, 10)
                if (substring2 == "2201B") {
                    return TYPE_2201_B
                }
            }

            if (substring == "2504") {
                var substring2: String
                // A name of at least 10 characters is checked for a B or C suffix at index 9.
                if (numberStr.length >= 10) {
                    substring2 = numberStr.substring(9, 10)
                    if (substring2 == "B") {//2504B
                        return TYPE_2504_B
                    }
                }
                if (numberStr.length >= 10) {
                    substring2 = numberStr.substring(9, 10)
                    if (substring2 == "C") {
                        return TYPE_2504_C
                    }
                }
                // A nine-character name, or one whose tenth character is neither B nor C, ends
                // here.
                return TYPE_2504
            }

            // This compares only four characters, so entries such as TYPE_2504_B never match here;
            // the first entry in declaration order with an equal code wins.
            DeviceType.entries.forEach {
                if (numberStr.substring(5, 9) == it.typeName) {
                    return it
                }
            }
            // Reached when no code matches; the result is TYPE_2501 unless the caller passes
            // another default.
            return default
        }
    }
}

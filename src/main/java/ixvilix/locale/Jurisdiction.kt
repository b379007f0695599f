package ixvilix.locale

/**
 * US states (and the District of Columbia) and Canadian provinces and territories, named by
 * country prefix and postal code; toString is the name shown in the jurisdiction list.
 */
enum class Jurisdiction(private val displayName: String) {
    /**
     * The prefix is the country, so US_CA is California and CA_* are Canadian. Entries run US
     * first, then Canada, each alphabetical by name.
     */
    US_AL("Alabama"), US_AK("Alaska"), US_AZ("Arizona"), US_AR("Arkansas"), US_CA("California"),
    US_CO("Colorado"), US_CT("Connecticut"), US_DE("Delaware"), US_DC("District of Columbia"),
    US_FL("Florida"), US_GA("Georgia"), US_HI("Hawaii"), US_ID("Idaho"), US_IL("Illinois"),
    US_IN("Indiana"), US_IA("Iowa"), US_KS("Kansas"), US_KY("Kentucky"), US_LA("Louisiana"),
    US_ME("Maine"), US_MD("Maryland"), US_MA("Massachusetts"), US_MI("Michigan"),
    US_MN("Minnesota"), US_MS("Mississippi"), US_MO("Missouri"), US_MT("Montana"),
    US_NE("Nebraska"), US_NV("Nevada"), US_NH("New Hampshire"), US_NJ("New Jersey"),
    US_NM("New Mexico"), US_NY("New York"), US_NC("North Carolina"), US_ND("North Dakota"),
    US_OH("Ohio"), US_OK("Oklahoma"), US_OR("Oregon"), US_PA("Pennsylvania"),
    US_RI("Rhode Island"), US_SC("South Carolina"), US_SD("South Dakota"), US_TN("Tennessee"),
    US_TX("Texas"), US_UT("Utah"), US_VT("Vermont"), US_VA("Virginia"), US_WA("Washington"),
    US_WV("West Virginia"), US_WI("Wisconsin"), US_WY("Wyoming"),
    CA_AB("Alberta"), CA_BC("British Columbia"), CA_MB("Manitoba"), CA_NB("New Brunswick"),
    CA_NL("Newfoundland and Labrador"), CA_NS("Nova Scotia"), CA_NT("Northwest Territories"),
    CA_NU("Nunavut"), CA_ON("Ontario"), CA_PE("Prince Edward Island"), CA_QC("Quebec"),
    CA_SK("Saskatchewan"), CA_YT("Yukon");

    /**
     * Fixed English names that do not follow the locale, unlike CountryCode.
     */
    override fun toString(): String = displayName
}

/** filterProvinceList's name for the same list. */
typealias Province = Jurisdiction

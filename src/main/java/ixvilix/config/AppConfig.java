/*
 * Builds two static values once, when the class is initialized: a default RuleSet holding three
 * rules, and a ProvinceCatalog. The catalog has one DocumentTypeProvinces entry for each of the
 * ten listed document types, and each entry holds a CountryProvinces for every CountryCode entry,
 * filled by filterProvinceList.
 */
package ixvilix.config;

import com.ixvilix.docv.core.internal.structure.SequenceFacadeKt;
import com.ixvilix.docv.core.ui.DocumentType;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import ixvilix.auth.PrimaryRule;
import ixvilix.auth.Rule;
import ixvilix.auth.RuleOptions;
import ixvilix.auth.RuleSet;
import ixvilix.auth.SecondaryRule;
import ixvilix.auth.TertiaryRule;
import ixvilix.locale.CountryCode;
import ixvilix.province.CountryProvinces;
import ixvilix.province.DocumentTypeProvinces;
import ixvilix.province.ProvinceCatalog;

public final class AppConfig {
    public static final RuleSet defaultProvinces;
    public static final ProvinceCatalog documentProvinces;

    static {
        // The primary, secondary and tertiary rules all receive the same arguments, 0.0 and 128.
        RuleSet ruleSet = new RuleSet(new RuleOptions(), CollectionsKt.listOf(new Rule[]{new PrimaryRule(0.0, 128), new SecondaryRule(0.0, 128), new TertiaryRule(0.0, 128)}));
        defaultProvinces = ruleSet;
        DocumentType[] documentTypes = {DocumentType.DRIVERS_LICENSE, DocumentType.PASSPORT, DocumentType.VISA, DocumentType.ID_CARD, DocumentType.MILITARY_ID, DocumentType.RESIDENCE_PERMIT, DocumentType.TAX_ID, DocumentType.VOTER_ID, DocumentType.HEALTH_CARD, DocumentType.TRAVEL_DOCUMENT};
        // The initial capacity of 10 matches the ten document types in the array; the list still
        // grows if more types are added.
        ArrayList perDocumentType = new ArrayList(10);
        // Each document type builds its own per-country list, so filterProvinceList runs once per
        // type and country; with ten types and N countries that is 10 × N calls and
        // CountryProvinces objects.
        for (DocumentType documentType : documentTypes) {
            EnumEntries<CountryCode> enumEntries = CountryCode.getEntries();
            ArrayList perCountry = new ArrayList(CollectionsKt.collectionSizeOrDefault(enumEntries, 10));
            Iterator<CountryCode> it = enumEntries.iterator();
            while (it.hasNext()) {
                CountryCode country = it.next();
                // Countries are keyed by their string form, so changing CountryCode.toString changes
                // catalog keys.
                perCountry.add(new CountryProvinces(country.toString(), SequenceFacadeKt.filterProvinceList(country)));
            }
            perDocumentType.add(new DocumentTypeProvinces(documentType, perCountry));
        }
        documentProvinces = new ProvinceCatalog(perDocumentType);
    }
}

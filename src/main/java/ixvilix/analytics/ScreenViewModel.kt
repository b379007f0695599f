package ixvilix.analytics

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.ixvilix.docv.core.ui.DocumentRegion
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.ISession
import ixvilix.auth.StepType

/**
 * Base of the list screens' models (ListSelectionView): the items, the search text, the chosen
 * item as (key, text), and the API step [stepType], started when the model is made.
 */
abstract class ScreenViewModel(val stepType: StepType) : ViewModel() {
    /**
     * Started when the model is made. It is bound to viewModelScope, so clearing the model cancels
     * whatever is pending.
     */
    internal val apiStep = ScreenStep(stepType, viewModelScope)

    open val titleRes: Int = 0
    open val searchHintRes: Int = 0
    open val supportedTypesLabelRes: Int = 0
    /** Shown in place of the list when no item is accepted. */
    open val errorMessageRes: Int = 0

    val searchQuery = mutableStateOf("")
    /**
     * An empty pair until an item is chosen.
     */
    val selectedItem = mutableStateOf("" to "")

    open fun getAcceptedDocumentTypes(): List<String> = emptyList()

    fun getSelectedItems(): Pair<String, String> = selectedItem.value

    open fun selectDocumentType(navController: NavController) = Unit

    /**
     * Does nothing in the base class; list screens override selectDocumentType.
     */
    fun onContinue(navController: NavController) = selectDocumentType(navController)

    /** Completes the step, with [event] (when given) as its metadata. */
    fun track(event: AnalyticsEvent?) {
        apiStep.complete(listOfNotNull(event))
    }
}

/**
 * A list of regions (countries, jurisdictions): the chosen one is reported with [metadata] when
 * the step completes, after [navigateNext].
 */
abstract class SelectionScreenViewModel(stepType: StepType) : ScreenViewModel(stepType) {
    var metadata: AnalyticsEvent? = null
    /**
     * The same state object as searchQuery, under another name.
     */
    val userSearchQuery get() = searchQuery

    abstract fun getCountries(): List<String>
    abstract fun getPlaceholderTextRes(): Int
    abstract fun getSupportedCountriesRes(): Int
    abstract fun getEmptyListMessageRes(): Int
    abstract fun navigateNext(navController: NavController)

    fun selectedPair(): Pair<String, String> = selectedItem.value

    override fun getAcceptedDocumentTypes() = getCountries()
    override val searchHintRes get() = getPlaceholderTextRes()
    override val supportedTypesLabelRes get() = getSupportedCountriesRes()
    override val errorMessageRes get() = getEmptyListMessageRes()

    override fun selectDocumentType(navController: NavController) {
        navigateNext(navController)
        // Runs after navigateNext so the metadata it sets is included. A null metadata still
        // completes the step.
        track(metadata)
    }
}

/** The property forms the models read; the interfaces declare them as functions. */
internal val ICustomerConfig.listOfCountries: List<String> get() = getListOfCountries()
/**
 * Read fresh on each access; nothing is cached.
 */
internal val ICustomerConfig.listOfJurisdictions: List<String> get() = getListOfJurisdictions()
/**
 * Setting null passes null to setDocumentRegion.
 */
internal var ISession.documentRegion: DocumentRegion?
    get() = documentRegionOrNull()
    set(value) = setDocumentRegion(value)

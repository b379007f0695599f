package com.ixvilix.docv.core.internal.structure

/** The core's localization side; the locale itself comes from the registered LocaleConfig. */
interface LocalizationFacade

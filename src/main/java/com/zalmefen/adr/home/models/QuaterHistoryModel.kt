package com.zalmefen.adr.home.models

/**
 * One quarter's entry of a YearlyHistoryModel.
 */
class QuaterHistoryModel

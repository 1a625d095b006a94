package com.renvolia.templateapp.core.schedule

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An episode's start or end as a time of day, in the device's short style */
fun getTime(date: Date): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(date)

fun dateFormat(date: Date, locale: Locale, pattern: String): String = SimpleDateFormat(pattern, locale).format(date)

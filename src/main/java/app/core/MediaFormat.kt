package app.core

/**
 * Describe media formats.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MediaFormat {
    /**
     * Named companion on an annotation, so values are read as MediaFormat.aacFormat with no
     * instance.
     */
    companion object MediaFormatValues {
        /**
         * Media format for over the wire format of AAC media.
         */
        var aacFormat = "aac"
            /**
             * Readable from anywhere, but only code inside this companion can reassign it.
             */
            private set

        /**
         * Media format for over the wire format of AC3 media encoding.
         */
        private var ac3Format = "ac3"

        /**
         * Media format for over the wire format of MP3 media encoding.
         */
        private var mp3Format = "mp3"

        /**
         * Media format for over the wire format of MPEG2 media encoding.
         */
        private var tsFormat = "ts"

        /**
         * Media format for over the wire format of MPEG2_AAC media encoding.
         */
        private var tsAacFormat = "ts_aac"

        /**
         * Media format for over the wire format of E_AC3 (DDP) media encoding.
         */
        private var eAc3Format = "e-ac3"

        /**
         * Media format for over the wire format of FMP4 media encoding.
         */
        private var fmp4Format = "fmp4"
        /**
         * Like aacFormat, public to read but assignable only within this companion.
         */
        var ccHlsSegmentFormat = "CCHlsSegmentFormat"
            private set
    }
}

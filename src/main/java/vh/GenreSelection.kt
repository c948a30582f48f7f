package vh

/** The loop genres offered as filters, most clicked first after "new". */
object GenreSelection {
    @JvmStatic var genres: List<String> = emptyList()
}

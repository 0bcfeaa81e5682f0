/*
 * Links one entry to its VocabularyGroup and holds either a Word or a Thesaurus, with type
 * recording which kind it is. All fields are fixed at construction.
 */
package ralroria.ofamerican.english_premium.model.entity;

/**
 * An entry of a vocabulary group: a dictionary word or a thesaurus entry, by type.
 */
public class VocabularyWord {
    private int id;
    private VocabularyGroup vocabularyGroup;
    /**
     * Which of word and thesaurus is filled depends on type; this class does not check that the
     * other one is null.
     */
    private Word word;
    private Thesaurus thesaurus;
    private String type;
    private int status;

    public VocabularyWord(int id, VocabularyGroup vocabularyGroup, Word word, Thesaurus thesaurus, String type, int status) {
        this.id = id;
        this.vocabularyGroup = vocabularyGroup;
        this.word = word;
        this.thesaurus = thesaurus;
        this.type = type;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public VocabularyGroup getVocabularyGroup() {
        return vocabularyGroup;
    }

    public Word getWord() {
        return word;
    }

    public Thesaurus getThesaurus() {
        return thesaurus;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}

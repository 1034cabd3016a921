package talvinix.indiancalc.locale;

/**
 * Holds one array of button and menu labels per supported language, as constant fields of an
 * interface. Every array has 21 entries. Its first ten entries are the digits zero to nine in that
 * language's script, followed by a double zero and "%", so digit keys can be labelled by index. In
 * the English array the remaining nine entries are, in order: erase, menu, share, change language,
 * remove ad, help, about, share this app and rate us.
 */
public interface LocalizedStrings {
    // Hindi
    String[] hindiLabels = new String[] {
        "०",
        "१",
        "२",
        "३",
        "४",
        "५",
        "६",
        "७",
        "८",
        "९",
        "००",
        "%",
        "< मिटा",
        "मेन्यू",
        "साझा करें",
        "भाषा बदलें (अ/A)",
        "एड हटायें",
        "मदद (?)",
        "हमारे बारे में",
        "इस एप को शेयर कीजिए",
        "हमें रेटिंग दें "
    };

    // Tamil
    String[] tamilLabels = new String[] {
        "௦",
        "௧",
        "௨",
        "௩",
        "௪",
        "௫",
        "௬",
        "௭",
        "௮",
        "௯",
        "௦௦",
        "%",
        "< அழிக்க",
        "மெனு",
        "\u0baa\u0b95\u0bbf\u0bb0\u0bcd\u0ba8\u0bcd\u0ba4\u0bc1 \u0b95\u0bc6\u0bbe\u0bb3\u0bcd\u0bb3",
        "\u0bae\u0bc6\u0bbe\u0bb4\u0bbf\u0baf\u0bc8 \u0bae\u0bbe\u0bb1\u0bcd\u0bb1\u0bc1 (\u0b85/A)",
        "விளம்பரம் நீக்க",
        "உதவி (?)",
        "எங்களை பற்றி",
        "இந்த பயன்பாட்டை பகிர்ந்து",
        "\u0b8e\u0b99\u0bcd\u0b95\u0bb3\u0bc1\u0b95\u0bcd\u0b95\u0bc1 \u0bae\u0ba4\u0bbf\u0baa\u0bcd\u0baa\u0bc0\u0b9f\u0bc1\u0b95\u0bb3\u0bcd \u0b95\u0bc6\u0bbe\u0b9f\u0bc1\u0b95\u0bcd\u0b95"
    };

    // Urdu
    String[] urduLabels = new String[] {
        "\u0660",
        "\u06f1",
        "\u0662",
        "\u0663",
        "\u06f4",
        "\u06f5",
        "\u0666",
        "\u0667",
        "\u0668",
        "\u0669",
        "\u0660\u0660",
        "%",
        "مٹانا >",
        "\u0645\u06cc\u0646\u0648",
        "\u0633\u06cc\u06a9\u0646\u0688 \u0627\u0648\u0631",
        " \u0632\u0628\u0627\u0646 \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0631\u06cc\u06ba (\u0627\u06cc\u06a9/A)",
        "\u0627\u0634\u062a\u06c1\u0627\u0631\u0627\u062a \u06a9\u0648 \u06c1\u0679\u0627 ",
        "مدد (?)",
        "\u06c1\u0645\u0627\u0631\u06d2 \u0645\u062a\u0639\u0644\u0642",
        "\u0627\u0633 \u06a9\u06cc\u0634\u0646\u0632 \u06a9\u0627 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06a9\u0631\u06cc\u06ba",
        "\u06c1\u0645\u06cc\u06ba \u0628\u0646\u062f\u06cc \u062f\u06cc\u06ba"
    };

    // Bengali
    String[] bengaliLabels = new String[] {
        "০",
        "১",
        "২",
        "৩",
        "৪",
        "৫",
        "৬",
        "৭",
        "৮",
        "৯",
        "০০",
        "%",
        "< নিশ্চিহ্ন করা",
        "মেনু",
        "ভাগাভাগি করতে",
        "ভাষা পরিবর্তন করুন (অ/A)",
        "বিজ্ঞাপন অপসারণ",
        "সাহায্য  (?)",
        "আমাদের সম্পর্কে",
        "\u098f\u0987 \u0985\u09cd\u09af\u09be\u09aa\u09cd\u09b2\u09bf\u0995\u09c7\u09b6\u09a8 \u09b6\u09c7\u09af\u09bc\u09be\u09b0 \u0995\u09b0\u09c1\u09a8",
        "আমাদের রেটিং দিতে"
    };

    // English
    String[] englishLabels = new String[] {
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "00",
        "%",
        "< Erase",
        "Menu",
        "Share",
        "Change Language (अ/A)",
        "Remove Ad",
        "Help (?)",
        "About Us",
        "Share This App",
        "Rate Us"
    };

    // Kannada
    String[] kannadaLabels = new String[] {
        "೦",
        "೧",
        "೨",
        "೩",
        "೪",
        "೫",
        "೬",
        "೭",
        "೮",
        "೯",
        "೦೦",
        "%",
        "< ಅಳಿಸಿ",
        "ಮೆನು",
        "\u0cb9\u0c82\u0c9a\u0cbf\u0c95\u0cc6\u0cc2\u0cb3\u0ccd\u0cb3\u0cbf",
        "ಭಾಷೆ ಬದಲಾಯಿಸಿ (ಅ/A)",
        "\u0c9c\u0cbe\u0cb9\u0cbf\u0cd5\u0cb0\u0cbe\u0ca4\u0cc1 \u0ca4\u0cc6\u0c97\u0cc6\u0ca6\u0cc1\u0cb9\u0cbe\u0c95\u0cbf",
        "ಸಹಾಯ (?)",
        "ನಮ್ಮ ಬಗ್ಗೆ",
        "\u0c88 \u0c85\u0caa\u0ccd\u0cb2\u0cbf\u0c95\u0cc6\u0cd5\u0cb6\u0ca8\u0ccd \u0cb9\u0c82\u0c9a\u0cbf\u0c95\u0cc6\u0cc2\u0cb3\u0ccd\u0cb3\u0cb2\u0cc1 \u0ca6\u0caf\u0cb5\u0cbf\u0c9f\u0ccd\u0c9f\u0cc1",
        "\u0ca8\u0cae\u0c97\u0cc6 \u0cb0\u0cc6\u0cd5\u0c9f\u0cbf\u0c82\u0c97\u0ccd \u0ca8\u0cbf\u0cd5\u0ca1\u0cb2\u0cc1"
    };

    // Malayalam
    String[] malayalamLabels = new String[] {
        "\u0d66",
        "൧",
        "൨",
        "൩",
        "൪",
        "൫",
        "൬",
        "൭",
        "൮",
        "൯",
        "\u0d66\u0d66",
        "%",
        "< തുടച്ചുമാറ്റുക",
        "മെനു",
        "\u0d2a\u0d19\u0d4d\u0d15\u0d3f\u0d1f\u0d3e\u0d7b",
        "ഭാഷ മാറ്റുക (അ/A)",
        "പരസ്യം നീക്കംചെയ്യുക",
        "സഹായിക്കൂ (?)",
        "ഞങ്ങളേക്കുറിച്ച്",
        "\u0d08 \u0d05\u0d2a\u0d4d\u0d32\u0d3f\u0d15\u0d4d\u0d15\u0d47\u0d37\u0d7b \u0d26\u0d2f\u0d35\u0d3e\u0d2f\u0d3f \u0d2a\u0d19\u0d4d\u0d15\u0d3f\u0d1f\u0d41\u0d15",
        "\u0d1e\u0d19\u0d4d\u0d19\u0d33\u0d46 \u0d31\u0d47\u0d31\u0d4d\u0d31\u0d3f\u0d02\u0d17\u0d41\u0d15\u0d7e \u0d24\u0d30\u0d3f\u0d15"
    };

    // Punjabi
    String[] punjabiLabels = new String[] {
        "੦",
        "੧",
        "੨",
        "੩",
        "੪",
        "੫",
        "੬",
        "੭",
        "੮",
        "੯",
        "੦੦",
        "%",
        "< ਮਿਟਾਓ",
        "ਮੇਨੂ",
        "\u0a35\u0a70\u0a21\u0a23\u0a3e",
        "\u0a2d\u0a3e\u0a38\u0a3c\u0a3e \u0a2c\u0a26\u0a32\u0a4b (\u0a05/A)",
        "ਵਿਗਿਆਪਨ ਹਟਾਓ",
        "ਮਦਦ (?)",
        "ਸਾਡੇ ਬਾਰੇ",
        "\u0a07\u0a38 \u0a10\u0a2a\u0a32\u0a40\u0a15\u0a47\u0a38\u0a3c \u0a28\u0a42\u0a70 \u0a38\u0a3c\u0a47\u0a05\u0a30 \u0a15\u0a30\u0a4b \u0a1c\u0a40",
        "\u0a38\u0a3e\u0a21\u0a47 \u0a32\u0a08 \u0a30\u0a47\u0a1f\u0a3f\u0a70\u0a17 \u0a26\u0a47 \u0a26\u0a3f\u0a13"
    };

    // Telugu
    String[] teluguLabels = new String[] {
        "౦",
        "౧",
        "౨",
        "౩",
        "౪",
        "౫",
        "౬",
        "౭",
        "౮",
        "౯",
        "౦౦",
        "%",
        "< దాచు",
        "మెనూ",
        "వాటా",
        "భాష మార్చు (అ/A)",
        "ఎడ్ తొలగించు",
        "సహాయం (?)",
        "మా గురించి",
        "ఈ అనువర్తనం భాగస్వామ్యం చెయ్యండి",
        "మాకు రేటింగ్ ఇవ్వాలని"
    };

    // Gujarati
    String[] gujaratiLabels = new String[] {
        "૦",
        "૧",
        "૨",
        "૩",
        "૪",
        "૫",
        "૬",
        "૭",
        "૮",
        "૯",
        "૦૦",
        "%",
        "< ભુસવું",
        "મેનુ",
        "શેર",
        "ભાષા બદલો (અ/A)",
        "જાહેરાત દૂર કરો ",
        "મદદ (?)",
        "અમારા વિશે",
        "આ એપ્લિકેશન શેર કરો",
        "અમને રેટિંગ્સ આપી"
    };

    // Marathi
    String[] marathiLabels = new String[] {
        "०",
        "१",
        "२",
        "३",
        "४",
        "५",
        "६",
        "७",
        "८",
        "९",
        "००",
        "%",
        "< नाहिसा करणे",
        "मेन्यू",
        "प्रसार करा",
        "भाषा बदला (अ/A)",
        "जाहिरात काढून टाका",
        "मदत (?)",
        "आमच्या विषयी",
        "हा अनुप्रयोग वाटणे",
        "आम्हाला रेटिंग द्या"
    };
}

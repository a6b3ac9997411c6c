#!/bin/bash
# The LCT scanner: checks a C or C++ source file for code that will not port to Linux.
#
#   lct.bash SOURCE OUTPUT
#
# OUTPUT gets one line a finding, in line order: SOURCE<TAB>line<TAB>code<TAB>description, or one
# line holding just SOURCE when there is none. The report goes beside it, with .report in place of
# .lct. Codes starting with E will not build or run on Linux; codes starting with W build, but
# need a check. doc/ErrorCodes.txt lists them.

SOURCE=$1
OUTPUT=$2
REPORT=${OUTPUT%.lct}.report

# code<TAB>extended regular expression<TAB>description
RULES='E01	#[[:space:]]*include[[:space:]]*[<"](windows|winsock2?|conio|direct|io|process|tchar|dos)\.h[>"]	Windows-only header: Linux has no such header
E02	#[[:space:]]*include[[:space:]]*[<"](sys/mode|sys/systemcfg|thread|synch)\.h[>"]	Header of another Unix (AIX, Solaris): Linux has no such header
E03	\b(CreateFile[AW]?|CreateThread|CreateProcess[AW]?|WaitForSingleObject|GetLastError|CloseHandle|Sleep)[[:space:]]*\(	Win32 API call: use the POSIX equivalent
E04	\b(thr_create|thr_join|thr_self|mutex_lock|mutex_unlock|sema_init|getprocs|getthrds|loadquery|vmgetinfo)[[:space:]]*\(	System call of another Unix (Solaris, AIX): not in Linux
E05	\b(__declspec|__int64|__stdcall|__cdecl|__fastcall)\b	Microsoft compiler keyword: gcc on Linux rejects it
E06	\b(_?stricmp|_?strnicmp|_snprintf|_?itoa)[[:space:]]*\(	Microsoft C library function: use strcasecmp, strncasecmp or snprintf
W01	#[[:space:]]*pragma[[:space:]]+(comment|warning|options|alloca|disjoint|isolated_call|ident|init|fini|align|pack)\b	Compiler-specific pragma: gcc ignores it or reads it otherwise
W02	\bsignal[[:space:]]*\(	signal() semantics differ between System V and BSD: prefer sigaction()
W03	\bwchar_t\b	wchar_t is 4 bytes on Linux, 2 on Windows: check sizes and file formats
W04	\b(_WIN32|_WIN64|_MSC_VER|_AIX|__sun|__hpux)\b	Platform test: check that Linux takes a working branch'

if [ ! -r "$SOURCE" ] || [ -d "$SOURCE" ]; then
    : > "$OUTPUT"
    echo "Cannot read $SOURCE"
    exit 1
fi

echo "Scanning $SOURCE"
# Every rule's matches as line<TAB>code<TAB>description, in line order, rules in table order.
findings=$(while IFS=$'\t' read -r code regex description; do
    grep -nE -- "$regex" "$SOURCE" | cut -d: -f1 | while read -r line; do
        printf '%s\t%s\t%s\n' "$line" "$code" "$description"
    done
done <<< "$RULES" | sort -s -t $'\t' -n -k1,1)

errors=$(grep -c $'^[0-9]*\tE' <<< "$findings")
warnings=$(grep -c $'^[0-9]*\tW' <<< "$findings")

{
    echo "LCT report"
    echo "Source: $SOURCE"
    echo "Date: $(date)"
    echo
    [ -n "$findings" ] && while IFS=$'\t' read -r line code description; do
        echo "Line $line: $code: $description"
    done <<< "$findings"
    echo
    echo "Errors: $errors"
    echo "Warnings: $warnings"
} > "$REPORT"

if [ -n "$findings" ]; then
    while IFS= read -r finding; do
        printf '%s\t%s\n' "$SOURCE" "$finding"
    done <<< "$findings"
else
    echo "$SOURCE"
fi > "$OUTPUT"

echo "$errors errors, $warnings warnings"
echo "Report: $REPORT"
